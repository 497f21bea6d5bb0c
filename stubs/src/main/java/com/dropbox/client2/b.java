// Stand-in for an old Dropbox SDK type (obfuscated as b) that the app only declares a field of.
package com.dropbox.client2;

public class b<T> {
}
