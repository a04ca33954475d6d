package com.example.pixelr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.common.ImageAdapter;
import com.dravirix.R;

import java.io.IOException;

public class GridActivity extends Activity {
	
	String[] images;
	GridView gridView;
	public static String path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridlayout);
		
		gridView = (GridView) findViewById(R.id.gridView1);
		
		try {
			// If listing fails, images stays null and is still passed to the adapter.
			images = getAssets().list("background");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Column count comes from the column integer resource.
		ImageAdapter adp = new ImageAdapter(this, images,getResources().getInteger( R.integer.column));
		
		gridView.setAdapter(adp);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				FirstActivity.mainimageuri=null;
				
				path = "assets://background/"+images[position];
				Intent i = new Intent(GridActivity.this,MainActivity.class);
				startActivity(i);
				// Finishing removes the grid, so back from MainActivity returns to FirstActivity.
				finish();
			}
		});
	}

}
