// Stand-in for PolyScope's OkDialogListener: what a dialog does when its OK button is pressed; nothing here.
package com.ur.swing.dialog;

public class OkDialogListener {
}
