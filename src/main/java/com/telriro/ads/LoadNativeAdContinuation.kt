package com.telriro.ads
