/*
 * A plain pair of name and value strings, both set by the constructor and public.
 */
package app.model;

/**
 * One line of the device info list: a name and its value.
 */
public class InfoItem {
    public String name;
    public String info;

    public InfoItem(String name, String info) {
        this.name = name;
        this.info = info;
    }
}
