package com.qualetra.qualetra.ui.activity

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint public class SetVNSTimeAlertActivity : Hilt_SetVNSTimeAlertActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
        Surface(modifier= Modifier.fillMaxSize(), color= Color.White, content= {
            SetTimeAlertComposable{
              // The composable's completion callback closes this activity.
              finish()
            }
        })
    }
  }
}
