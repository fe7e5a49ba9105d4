/*
 * Car position response holding the current coordinate and address as strings.
 */
package com.lorvetia.data;

public class UserGetCarPosEntry extends UserCommonEntry {

    public String currentCoordinate;
    public String currentAddress;
}
