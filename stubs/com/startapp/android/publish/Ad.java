/*
 * Stand-in for the StartApp ad SDK's ad object, which no registry serves: an empty ad.
 */
package com.startapp.android.publish;

public class Ad {
}
