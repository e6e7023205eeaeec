// Stand-in for Google Mobile Ads' show error: never raised here.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's, this carries no code or message.
 */
public class AdError {
}
