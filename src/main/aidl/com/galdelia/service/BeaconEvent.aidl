package com.galdelia.service;

parcelable BeaconEvent;
