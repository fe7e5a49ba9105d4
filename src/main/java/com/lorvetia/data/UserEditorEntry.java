/*
 * Editor response that adds nothing to the shared action and response codes.
 */
package com.lorvetia.data;

public class UserEditorEntry extends UserCommonEntry{
}
