/*
 * Declares the entry point that starts loading a video feed for an ad slot.
 */
package com.dalsalia.huyusdk.base.contentempowerment

import androidx.appcompat.app.AppCompatActivity
import com.dalsalia.huyusdk.base.ADSlot

interface IImmersiveVideoLoader {
     /**
      * Results arrive through callback, not through a return value.
      */
     fun loadVideo(activity: AppCompatActivity,
                         adSlot: ADSlot,
                         callback: IImmersiveVideoLoaderCallback)
}
