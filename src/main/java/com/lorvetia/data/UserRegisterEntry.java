/*
 * Register response that adds no fields to the shared action and response codes.
 */
package com.lorvetia.data;

public class UserRegisterEntry extends UserCommonEntry {

}
