package com.qualetra.qualetra.util
