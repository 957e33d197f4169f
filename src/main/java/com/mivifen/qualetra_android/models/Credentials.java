/*
 * Declares an empty class with no fields or methods.
 */
package com.mivifen.qualetra_android.models;

public class Credentials {
}
