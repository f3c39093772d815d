package com.google.android.gms.maps;

/**
 * Wrapper class for accessing various Map specific resources.
 */
public final class R {

  private R() {
  }

  public static final class attr {

    private attr() {
    }

    public static final int ambientEnabled = 2130968643;
    public static final int backgroundColor = 2130968663;
    public static final int cameraBearing = 2130968742;
    public static final int cameraMaxZoomPreference = 2130968743;
    public static final int cameraMinZoomPreference = 2130968744;
    public static final int cameraTargetLat = 2130968745;
    public static final int cameraTargetLng = 2130968746;
    public static final int cameraTilt = 2130968747;
    public static final int cameraZoom = 2130968748;
    public static final int latLngBoundsNorthEastLatitude = 2130969280;
    public static final int latLngBoundsNorthEastLongitude = 2130969281;
    public static final int latLngBoundsSouthWestLatitude = 2130969282;
    public static final int latLngBoundsSouthWestLongitude = 2130969283;
    public static final int liteMode = 2130969387;
    public static final int mapId = 2130969391;
    public static final int mapType = 2130969392;
    public static final int uiCompass = 2130970008;
    public static final int uiMapToolbar = 2130970009;
    public static final int uiRotateGestures = 2130970010;
    public static final int uiScrollGestures = 2130970011;
    public static final int uiScrollGesturesDuringRotateOrZoom = 2130970012;
    public static final int uiTiltGestures = 2130970013;
    public static final int uiZoomControls = 2130970014;
    public static final int uiZoomGestures = 2130970015;
    public static final int useViewLifecycle = 2130970032;
    public static final int zOrderOnTop = 2130970093;
  }

  public static final class id {

    private id() {
    }

    // `Hybrid` map.
    public static final int hybrid = 2131297043;
    // No map.
    public static final int none = 2131297552;
    // Normal map.
    public static final int normal = 2131297553;
    // `Satellite` map.
    public static final int satellite = 2131297704;
    // `Terrain` map.
    public static final int terrain = 2131297852;
  }

  public static final class styleable {

    private styleable() {
    }

    // Attribute ids of the map element, indexed by the MapAttrs_* constants below.
    public static final int[] MapAttrs = {
            2130968643, 2130968663, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130969280, 2130969281, 2130969282, 2130969283, 2130969387, 2130969391, 2130969392, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970032, 2130970093};

    public static final int MapAttrs_ambientEnabled = 0;
    public static final int MapAttrs_backgroundColor = 1;
    public static final int MapAttrs_cameraBearing = 2;
    public static final int MapAttrs_cameraMaxZoomPreference = 3;
    public static final int MapAttrs_cameraMinZoomPreference = 4;
    public static final int MapAttrs_cameraTargetLat = 5;
    public static final int MapAttrs_cameraTargetLng = 6;
    public static final int MapAttrs_cameraTilt = 7;
    public static final int MapAttrs_cameraZoom = 8;
    public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
    public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
    public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
    public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
    public static final int MapAttrs_liteMode = 13;
    public static final int MapAttrs_mapId = 14;
    public static final int MapAttrs_mapType = 15;
    public static final int MapAttrs_uiCompass = 16;
    public static final int MapAttrs_uiMapToolbar = 17;
    public static final int MapAttrs_uiRotateGestures = 18;
    public static final int MapAttrs_uiScrollGestures = 19;
    public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
    public static final int MapAttrs_uiTiltGestures = 21;
    public static final int MapAttrs_uiZoomControls = 22;
    public static final int MapAttrs_uiZoomGestures = 23;
    public static final int MapAttrs_useViewLifecycle = 24;
    public static final int MapAttrs_zOrderOnTop = 25;
  }
}
