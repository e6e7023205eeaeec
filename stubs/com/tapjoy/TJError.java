// Stand-in for Tapjoy's request error: never raised here.
package com.tapjoy;

public class TJError {
}
