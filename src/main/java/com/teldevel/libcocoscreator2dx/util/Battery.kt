/*
 * Empty singleton object with no members and no state.
 */
package com.teldevel.libcocoscreator2dx.util

object Battery
