package com.adivery.sdk

/**
 * Sizes in dp. A width of -1 means the full screen width, a height of -2 a height that suits the
 * screen.
 */
class BannerSize(val width: Int, val height: Int)
