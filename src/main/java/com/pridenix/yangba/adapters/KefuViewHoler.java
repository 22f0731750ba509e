/*
 * Caches the two TextViews of one KefuAdapter row.
 */
package com.pridenix.yangba.adapters;

import android.widget.TextView;

class KefuViewHoler{
	TextView typeAndName;
	TextView contactAccount;
}
