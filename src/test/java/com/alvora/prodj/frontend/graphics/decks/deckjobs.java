package com.alvora.prodj.frontend.graphics.decks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.alvora.common.audio.beatinfo;
import com.alvora.common.audio.mediainfo;
import com.alvora.common.opengl.glGroup;
import com.alvora.common.opengl.glObject;
import com.alvora.common.opengl.glRenderer;
import com.alvora.common.opengl.glTouchManager;
import com.alvora.common.opengl.widget.Slider;
import com.alvora.common.opengl.widget.Spinner;
import com.alvora.prodj.backend.database.Track;
import com.alvora.prodj.backend.music.LocalSystem;
import com.alvora.prodj.backend.network.NetworkSystem;
import com.alvora.prodj.frontend.graphics.visual.baseview;
import com.alvora.prodj.frontend.graphics.visual.beatsview;
import com.alvora.prodj.frontend.graphics.visual.visualbuttons;
import com.alvora.prodj.graphics.mainstate;
import com.talrebex.djmusicpro.apphost;
import com.talrebex.djmusicpro.glrecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The decks screen as the renderer drives it: touches on the platter, the visual jog buttons
 * and what the deck widgets draw.
 */
@RunWith(RobolectricTestRunner.class)
public class deckjobs {

	apphost mHost;
	LocalSystem mSystem;
	mainstate mState;
	glRenderer mRenderer;
	View mView;

	@Before
	public void setUp(){
		mHost = new apphost();
		mHost.start();
		mSystem = mHost.system();
		// The touch manager is shared across tests, so fingers are cleared before and after each
		// one.
		glTouchManager.getDefaultTouchManager().releaseAllFingerObjects();
		//As the decks screen joins them: the state on the system's network front, in a 480x800 view
		mState = new mainstate(new NetworkSystem(mSystem));
		mRenderer = new glRenderer(mHost.mController.get());
		mRenderer.setState(mState);
		// The surface size matches the view laid out below.
		mRenderer.onSurfaceChanged(new glrecorder().gl(), 480, 800);
		mView = new View(mHost.mController.get());
		mView.layout(0, 0, 480, 800);
	}

	@After
	public void tearDown(){
		glTouchManager.getDefaultTouchManager().releaseAllFingerObjects();
		mHost.stop();
	}

	/**
	 * Depth-first in object order; returns the first match, or null.
	 */
	static <T> T find(glGroup zGroup, Class<T> zType){
		for(glObject obj : zGroup.getAllObjects()){
			if(zType.isInstance(obj)){
				return zType.cast(obj);
			}
			if(obj instanceof glGroup){
				T found = find((glGroup)obj, zType);
				if(found != null){
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Where the frame that zTarget is placed in starts on the screen: the sum of its groups' positions.
	 */
	static PointF frameOf(glGroup zGroup, glObject zTarget, float zX, float zY){
		for(glObject obj : zGroup.getAllObjects()){
			if(obj == zTarget){
				return new PointF(zX, zY);
			}
			if(obj instanceof glGroup){
				PointF found = frameOf((glGroup)obj, zTarget, zX + obj.getPosition().x, zY + obj.getPosition().y);
				if(found != null){
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A touch at a point of the state (1 unit = 480 pixels, y up), through the renderer.
	 */
	void touch(int zAction, PointF zAt){
		// Converts state units to pixels with y flipped: (0.5, 0.5) becomes pixel (240, 560).
		MotionEvent event = MotionEvent.obtain(0, 0, zAction, zAt.x * 480, 800 - zAt.y * 480, 0);
		mRenderer.onTouch(mView, event);
		event.recycle();
	}

	@Test
	public void platterStopZoneScratchesAcrossTheWrapAndLetsGo(){
		deckcontrols controls = find(mState, deckcontrols.class);
		PointF frame = frameOf(mState, controls, 0, 0);
		float cx = frame.x + controls.getPosition().x + controls.getSize().x/2;
		float cy = frame.y + controls.getPosition().y + controls.getSize().y/2;
		//On the record, clear of the deck display's middle button
		float r  = controls.mDeckSpinner.getRadius() * 0.85f;
		// 0 degrees is straight up from the centre and angles grow clockwise, so ±180 is the
		// bottom.
		java.util.function.DoubleFunction<PointF> at = zDeg ->
			new PointF(cx + r*(float)Math.sin(Math.toRadians(zDeg)), cy + r*(float)Math.cos(Math.toRadians(zDeg)));

		//Down on the stop zone, then across the bottom of the platter, where the angle wraps
		touch(MotionEvent.ACTION_DOWN, at.apply(-150));
		assertTrue(mSystem.isTouching(0));
		// Updates between the moves give the spinner elapsed time to turn an angle into a speed.
		controls.update(1000, 16);
		touch(MotionEvent.ACTION_MOVE, at.apply(-175));
		controls.update(1100, 16);
		touch(MotionEvent.ACTION_MOVE, at.apply(175));
		controls.update(1120, 16);
		controls.update(1200, 16);
		//10 degrees in 100 ms: a slow scratch, not a full turn
		assertEquals(-0.56f, mSystem.getTouchSpeed(0), 0.05f);

		touch(MotionEvent.ACTION_UP, at.apply(175));
		assertFalse(mSystem.isTouching(0));

		//A touch beside the platter leaves it where it is
		Spinner spinner = find(controls, Spinner.class);
		spinner.update(1300, 0);
		float rotation = spinner.getRotation();
		PointF corner = new PointF(controls.getPosition().x + 0.01f, controls.getPosition().y + 0.01f);
		// Called on the controls directly, in their parent's coordinates, as finger 1.
		controls.onTouch(1, true, corner.x, corner.y, corner.x, corner.y);
		spinner.update(1316, 0);
		assertEquals(rotation, spinner.getRotation(), 0.001f);
		controls.onTouch(1, false, corner.x, corner.y, corner.x, corner.y);
	}

	@Test
	public void visualJogFollowsOnlyTheFingerThatHoldsIt(){
		visualbuttons jog = find(mState, visualbuttons.class);
		mSystem.setZoomOptions(jog.getDeck(), false);
		jog.update(1000, 16);
		float x = jog.getPosition().x + jog.getSize().x/2;
		float y = jog.getPosition().y + jog.getSize().y/2;
		jog.onTouch(0, true, x, y, x, y);
		//A second finger lands elsewhere on the strip while the first holds still
		jog.onTouch(1, true, x, y + 0.2f, x, y + 0.2f);
		jog.update(1100, 16);
		// Finger 0 has not moved, so the speed stays 0.
		assertEquals(0f, mSystem.getTouchSpeed(jog.getDeck()), 0);
		jog.onTouch(0, false, x, y, x, y);
	}

	@Test
	public void aDraggedCrossfaderKeepsItsPlaceWhenLaidOutAgain(){
		Slider cross = find(mState, Slider.class);
		glObject thumb = cross.getThumb();
		float x = cross.getPosition().x + thumb.getPosition().x + thumb.getSize().x/2;
		float y = cross.getPosition().y + thumb.getPosition().y + thumb.getSize().y/2;
		cross.onTouch(0, true, x, y, x, y);
		cross.onTouch(0, true, x + 0.1f, y, x + 0.1f, y);
		cross.onTouch(0, false, x + 0.1f, y, x + 0.1f, y);
		float dragged = thumb.getPosition().x;
		// A re-layout must not reset the thumb to its original place.
		cross.layoutGroupObjects();
		assertEquals(dragged, thumb.getPosition().x, 0.001f);
		// The thumb has moved right from where the drag started.
		assertTrue(dragged > x - cross.getPosition().x - thumb.getSize().x/2);
	}

	@Test
	public void deckMatTurnsAboutItsOwnCentre(){
		deckmat mat = find(mState, deckmat.class);
		//Laid out away from its frame's corner, and turned
		mat.setPosition(0.1f, 0.2f);
		mat.setRotation(90);
		glrecorder gl = new glrecorder();
		mat.render(gl.gl());
		// The last centre recorded is the one the mat rotated about.
		float[] centre = gl.mCentres.get(gl.mCentres.size()-1);
		assertEquals(mat.getPosition().x + mat.getSize().x/2, centre[0], 0.001f);
		assertEquals(mat.getPosition().y + mat.getSize().y/2, centre[1], 0.001f);
	}

	@Test
	public void portraitBeatStripMarksCuePointsAcrossTheView() throws Exception {
		Track track = new Track();
		track.mTrackPath = apphost.writeBeatWav(new File(Environment.getExternalStorageDirectory(), "cue.wav"), 120, 8).getPath();
		String info = new File(Environment.getExternalStorageDirectory(), "cue.dat").getPath();
		new mediainfo().saveMediaInfo(info, null);
		mSystem.loadNetworkTrack(0, track, track.mTrackPath, info);
		assertTrue(apphost.waitFor(() -> mSystem.isTrackLoaded(0)));
		mediainfo media = mSystem.getMediaInfo(0);
		media.mScanLength = 1000;
		media.mLengthMilli = 8000;
		media.getFullBeats().add(new beatinfo(500, beatinfo.BEAT_FULLBEAT, 1, true, true));

		beatsview strip = new beatsview(0, mSystem, baseview.VISUAL_PORTRAIT);
		strip.setSize(1, 1);
		strip.setZoom(2);
		strip.setPositionMilli(4000);
		strip.update(1000, 16);
		glrecorder gl = new glrecorder();
		strip.render(gl.gl());
		//The cue marker's scale: 0.8 across, one line thick, as the portrait beat lines lie
		float[] cue = gl.mScales.get(gl.mScales.size()-1);
		assertEquals(0.8f, cue[0], 0.001f);
		assertEquals(0.01f, cue[1], 0.001f);
	}
}
