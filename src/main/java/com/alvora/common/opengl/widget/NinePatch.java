/*
 * Cuts a rectangle of the texture map into a 3 by 3 grid of equal cells and gives each cell its
 * own glObject, textured with that cell's coordinates. The nine pieces are then arranged with
 * nested BorderLayouts. Three row groups each hold their left, centre and right pieces in west,
 * centre and east, and the NinePatch stacks those rows north, centre and south.
 */
package com.alvora.common.opengl.widget;

import android.graphics.RectF;

import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glTextureMapFactory;
import com.alvora.common.opengl.layout.BorderLayout;

public class NinePatch extends glGroup {

	/*
	 * 
	 * 
	 * | 0,0 | 0,1 | 0,2 |
	 * | 1,0 | 1,1 | 1,2 |
	 * | 2,0 | 2,1 | 2,2 |
	 * 
	 */
	
	glObject[][] mObjects ;
	
	public NinePatch(float zX,float zY, float zWidth, float zHeight, float zSize){
		
		// The first index is the column (x) and the second is the row (y), as the mObjects[j][i]
		// writes below show.
		mObjects = new glObject[3][3];
		
		//do it
		float xval = zWidth/3f;
		float yval = zHeight/3f;
		
		for(int i=0;i<3;i++){
			for(int j=0;j<3;j++){
				
				//Create objects for each quadrant..
				mObjects[j][i]  = new glObject(zSize,zSize);
				// Each cell's origin is the rectangle origin plus whole cell steps. For example,
				// zX = 0 and zWidth = 0.3 give xval = 0.1, so column j = 2 starts at 0.2.
				float imgx = zX+(j*xval);
				float imgy = zY+(i*yval);
				
				// The cell rectangle is turned into texture coordinates for that cell alone, so
				// each piece shows only its own part of the image.
				RectF textImageCoord = glTextureMapFactory.returnTextCoords(imgx, imgy, xval, yval);
				
				float[] textcoord = glTextureMapFactory.getTextureImage(textImageCoord);
				mObjects[j][i].initObjectTexture(textcoord);
			}
		}
		
		//Now build the 3 rows..
		glGroup top = new glGroup();
		// Every row group is given the square size zSize, the same as each piece; the final
		// placement comes from the BorderLayout.
		top.setSize(zSize,zSize);
		top.setLayout(new BorderLayout());
		// Within each row the left, centre and right pieces go west, centre and east, in the same
		// order in every row.
		top.addObject(mObjects[0][0], BorderLayout.BORDERLAYOUT_WEST);
		top.addObject(mObjects[1][0], BorderLayout.BORDERLAYOUT_CENTER);
		top.addObject(mObjects[2][0], BorderLayout.BORDERLAYOUT_EAST);
		
		glGroup middle = new glGroup();
		middle.setSize(zSize,zSize);
		middle.setLayout(new BorderLayout());
		middle.addObject(mObjects[0][1], BorderLayout.BORDERLAYOUT_WEST);
		middle.addObject(mObjects[1][1], BorderLayout.BORDERLAYOUT_CENTER);
		middle.addObject(mObjects[2][1], BorderLayout.BORDERLAYOUT_EAST);
		
		glGroup bottom = new glGroup();
		bottom.setSize(zSize,zSize);
		bottom.setLayout(new BorderLayout());
		bottom.addObject(mObjects[0][2], BorderLayout.BORDERLAYOUT_WEST);
		bottom.addObject(mObjects[1][2], BorderLayout.BORDERLAYOUT_CENTER);
		bottom.addObject(mObjects[2][2], BorderLayout.BORDERLAYOUT_EAST);
		
		setLayout(new BorderLayout());
		// The three rows go north, centre and south.
		addObject(top,BorderLayout.BORDERLAYOUT_NORTH);
		addObject(middle,BorderLayout.BORDERLAYOUT_CENTER);
		addObject(bottom,BorderLayout.BORDERLAYOUT_SOUTH);
		
	}

}
