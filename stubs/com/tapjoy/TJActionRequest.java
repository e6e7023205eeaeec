// Stand-in for Tapjoy's action request: never made here.
package com.tapjoy;

public class TJActionRequest {
}
