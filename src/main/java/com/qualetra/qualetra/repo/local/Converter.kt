/*
 * Declares Converter, a class with no members, body or constructor parameters.
 */
package com.qualetra.qualetra.repo.local

class Converter
