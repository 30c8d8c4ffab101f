/*
 * Callback that reports completion, or an error with a numeric code and a message.
 */
package com.pingan.core.manifest;

public abstract interface ManifestCallback
{
  public abstract void onComplete();

  public abstract void onError(int errorCode, String message);
}
