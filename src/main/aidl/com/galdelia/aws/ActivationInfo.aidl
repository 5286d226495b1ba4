package com.galdelia.aws;

parcelable ActivationInfo;
