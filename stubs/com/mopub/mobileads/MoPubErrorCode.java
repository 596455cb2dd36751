/* Ad SDK stand-in: why an ad failed. The stand-in's blank ads never fail. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL
}
