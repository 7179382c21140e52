/*
 * Holds the ad settings as process-wide static strings, one per column of the single adview row,
 * plus the address of the bundled privacy page. Because every field is static, every screen in the
 * process reads the same values. A field stays null until something assigns it, and one load of
 * the row overwrites all of them together.
 */
package app.ads;

/**
 * The ad settings row, copied from the adview table by UU3_Splash.loadAdConfig, and the address of
 * the privacy page that ships with the app.
 */
public class AdConfig {
    public static String privacyPolicyUrl = "file:///android_asset/privacy_policy.html";

    /**
     * The field names match the column names AdDatabaseHelper generates, adviewColumn0 to
     * adviewColumn49, one field per column; AdDatabaseHelper.COLUMNS is 50, so a new column needs
     * a new field here as well.
     */
    public static String adviewColumn0;
    public static String adviewColumn1;
    public static String adviewColumn2;
    public static String adviewColumn3;
    public static String adviewColumn4;
    public static String adviewColumn5;
    public static String adviewColumn6;
    public static String adviewColumn7;
    public static String adviewColumn8;
    public static String adviewColumn9;
    public static String adviewColumn10;
    public static String adviewColumn11;
    public static String adviewColumn12;
    public static String adviewColumn13;
    public static String adviewColumn14;
    public static String adviewColumn15;
    public static String adviewColumn16;
    public static String adviewColumn17;
    public static String adviewColumn18;
    public static String adviewColumn19;
    public static String adviewColumn20;
    public static String adviewColumn21;
    public static String adviewColumn22;
    public static String adviewColumn23;
    public static String adviewColumn24;
    public static String adviewColumn25;
    public static String adviewColumn26;
    public static String adviewColumn27;
    public static String adviewColumn28;
    public static String adviewColumn29;
    public static String adviewColumn30;
    public static String adviewColumn31;
    public static String adviewColumn32;
    public static String adviewColumn33;
    public static String adviewColumn34;
    public static String adviewColumn35;
    public static String adviewColumn36;
    public static String adviewColumn37;
    public static String adviewColumn38;
    public static String adviewColumn39;
    public static String adviewColumn40;
    public static String adviewColumn41;
    public static String adviewColumn42;
    public static String adviewColumn43;
    public static String adviewColumn44;
    public static String adviewColumn45;
    public static String adviewColumn46;
    public static String adviewColumn47;
    public static String adviewColumn48;
    public static String adviewColumn49;
}
