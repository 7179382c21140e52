/*
 * Holds the PackageInfo for one list row; the field is public and is set after construction.
 */
package app.model;

import android.content.pm.PackageInfo;

/**
 * One row of the app lists: the package it shows.
 */
public class AppItem {
    public PackageInfo packageInfo;
}
