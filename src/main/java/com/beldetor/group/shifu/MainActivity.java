/*
 * Defines an AppCompat screen whose onCreate only calls the superclass, so no layout or other
 * setup happens here.
 */
package com.beldetor.group.shifu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
