/*
 * Declares an empty subclass that takes all its behaviour from BaseSpiderGuard.
 */
package com.github.ralmelia.spider;

public class My115Guard extends BaseSpiderGuard {}
