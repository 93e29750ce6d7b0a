package com.velmerio.amndsergf.madoieorg

/**
 * Ride guidance: hosted the same way as walk guidance.
 */
class RideGuideActivity : WalkGuideActivity()
