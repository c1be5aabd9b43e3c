// Stand-in for Play Billing's ProductDetails (used only as a type).
package com.android.billingclient.api;

public class c_2 {
}
