package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API that a client is built with (Play services is a program that
 * these machines lack).
 */
public final class a {
}
