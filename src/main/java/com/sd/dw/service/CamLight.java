/*
 * Uses a camera's flash as a torch: it opens a camera, caches its parameters and supported flash
 * modes, and switches the flash between torch and off. start() opens the camera only when the
 * device reports both a camera and a flash, and clears the cache first so getCamera() reads it
 * again; it returns whether a camera is held. stop() sets the level in Compute to 0 and turns the
 * torch off but keeps the camera, while destroy() also stops the preview and releases the camera.
 */
package com.sd.dw.service;

import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.sd.dw.DreamActivity;

import java.util.List;

public class CamLight {

	protected Camera camera = null;
    protected Camera.Parameters params = null;
    protected String flashMode = null;
    protected List<String> flashModes = null;

    public Camera getCamera() {
    	if (camera==null)
	    	try {
				// Camera.open() gives null when the device has no back-facing camera, so each
				// camera index is then tried in turn until one opens.
				camera = Camera.open();
				if (camera==null) {
				    for (int c = 0; c < Camera.getNumberOfCameras(); c++) {
				        camera = Camera.open(c);
				        if (camera != null) {
				        	break;
				        }
				    }
				}
				// Parameters and flash modes are read only once per camera. Any failure is
				// swallowed, releases a camera opened here and leaves camera null.
				if (camera!=null && params==null) {
					params = camera.getParameters();
					if (params!=null) flashModes = params.getSupportedFlashModes();
				}
			} catch (Exception ex) {
				if (camera!=null) camera.release();
				camera = null;
			}
		return camera;
    }
    
    public boolean start() {
    	if (camera==null) {
    		PackageManager pm = DreamActivity.context.getPackageManager();
    		boolean hasCamera = pm.hasSystemFeature("android.hardware.camera"),
    				hasFlash = pm.hasSystemFeature("android.hardware.camera.flash");
    		
    		if (hasCamera && hasFlash) {
        		params = null;
        		flashModes = null;
        		camera = getCamera();
    		}
    	}
    	return camera != null;
    }
    
    public void stop() {
    	Compute.setLevel(0);
        turnOffLight();
    }

	public void destroy() {
    	stop();
    	if (camera != null) {
        	camera.stopPreview();
        	camera.release();
        	camera = null;
    	}
	}

    public String getFlashMode() {
    	// Without parameters the last known mode is returned, which is null until a mode has been
    	// read or set.
    	if (params!=null) flashMode = params.getFlashMode();
    	return flashMode;
	}

	public void setFlashMode(String mode) {
		if (camera==null) getCamera();
	    // A mode that the camera does not list as supported is not set.
	    if(params != null && flashModes != null && flashModes.contains(mode)) {
	    	params.setFlashMode(mode);
	    	if(camera != null) camera.setParameters(params);
	    	flashMode = params.getFlashMode();
	    }
	}
	
	public void turnOnLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}
	public void turnOffLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}
	
}
