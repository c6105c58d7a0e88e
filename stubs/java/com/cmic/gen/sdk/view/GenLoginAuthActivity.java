// Stand-in for China Mobile's GenLoginAuthActivity (com.cmic.gen, the operator auth page under ShanYan; never opened).
package com.cmic.gen.sdk.view;

public class GenLoginAuthActivity extends android.app.Activity {
}
