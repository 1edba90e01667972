package com.lanmetix.data;

/** A piece of data held for a visitor. */
public interface Data {}
