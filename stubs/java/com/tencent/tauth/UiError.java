// Stand-in for the QQ Connect SDK UiError: the error a QQ share or sign-in reports to IUiListener.onError.
// No QQ app is here, so none is ever made.
package com.tencent.tauth;

public class UiError {
}
