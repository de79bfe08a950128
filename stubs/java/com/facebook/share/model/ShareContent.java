// Stand-in for the Facebook SDK (its packages do not resolve under Maven here): only what the app calls.
package com.facebook.share.model;

/**
 * Something that can be shared.
 */
public abstract class ShareContent {
}
