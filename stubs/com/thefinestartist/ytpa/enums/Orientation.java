// Stands in for com.thefinestartist:ytpa (Orientation), which no registry here serves.
package com.thefinestartist.ytpa.enums;

public enum Orientation {
    AUTO, AUTO_START_WITH_LANDSCAPE, ONLY_LANDSCAPE, ONLY_PORTRAIT
}
