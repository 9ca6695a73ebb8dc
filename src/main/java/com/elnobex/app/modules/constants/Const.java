/*
 * Holds shared constants, nearly all strings, grouped by comment headers: configuration keys and
 * field types, form layout and action values, Apiseat forecast keys, Italian weather and
 * time-of-day words, a user-facing message and weekday abbreviations.
 */
package com.elnobex.app.modules.constants;

/**
 * Every field declared in an interface is implicitly public static final, so these are
 * compile-time constants that a class reaches as Const.NAME or by implementing Const.
 */
public interface Const {
	
	String OPTION_LIST = "optionList";
	
	String COLLAGE = "collage";
	String DETAILS = "details";
    
	String TEXT = "text";
	String IMAGE = "image";
	String LINK = "link";
	String TIME = "time";
	String DATE = "date";
	String LIST = "list";
	String TIMESTAMP = "timestamp";
	String FILE_URL = "fileURL";
	
	// Components
	String MAIN = "main";
	String GENERAL = "general";
	String MOSAIC = "mosaic";
	String CATEGORIES = "categories";
	String IMAGE_LIST = "imageList";
	String CATEGORY = "category";
	String ACTIVITIES = "activities";
	String DETAILS_IMG = "details_img";	
	String IMAGEURL = "imageUrl";
	String THUMBNAIL = "thumbnail";
	String CHILDREN = "children";
	
	String CAPTION = "caption";	
	
	// Event Calendar Details
	String EVENT_CALENDAR = "eventCalendar";
	String DESCRIPTION = "description";
	String DATETIME = "datetime";
	String CALL = "call";
	String IDENTIFIER = "identifier";
	String DATELIST = "dateList";
	String LATITUDE = "latitude";
	String NAME = "name";
	String STARTTIME = "startTime";
	String LONGITUDE = "longitude";
	/**
	 * THUMBNAL holds the same value as THUMBNAIL, so a lookup with either constant reads the same
	 * map key.
	 */
	String THUMBNAL = "thumbnail";
	String ENDTIME = "endTime";
	String TYPE = "type";
	String DATEDETAIL = "dateDetail";
	String HIDELABEL = "hideLabel";
	String TIMEDETAIL = "timeDetail";
	String COLOR = "color";
	String LABEL = "label";
	String THUMBNAILURL = "thumbnailUrl";
	String DEFAULT_VALUE = "defaultValue";
	String SHOWCOUNTDOWN = "showCountdown";
	
	// Interactive Form
	String FORM = "form";
	String FORM_MULTI_LAYOUT = "multistep";
	String FORM_SINGLE_LAYOUT = "singlestep";
	String REQUIRED = "required";
	String TITLE = "title";
	String SUBTITLE = "subtitle";
	String IMAGES = "images";
	String FIELDS = "fields";
	String PAGES = "pages";
	String COVER = "cover";
	String ID = "id";
	
	String FORM_ACTION_TYPE_MAIL = "mail";
	String FORM_ACTION_TYPE_FORM = "form";
	String FORM_ACTION_METHOD_GET = "get";
	String FORM_ACTION_METHOD_POST = "post";
	/**
	 * These uppercase values differ from the lowercase FORM_ACTION_METHOD_GET and
	 * FORM_ACTION_METHOD_POST, and String.equals is case-sensitive, so "GET" does not equal "get".
	 */
	String GET = "GET";
	String POST = "POST";	
	String EMAIL = "email";
	String PASSWORD = "password";
	
	//selectsource
	String PHOTOS = "photos";
	String PHOTO = "photo";
	
	//Smartphone
	String SELECT = "select";
	String WEBPAGE = "web_page";
	String MULTILOCATOR = "multilocator";
	String EMAIL_SELECT = "emailselection";
	String TEXTAREA = "textarea";
	String CHECKBOX = "checkbox";
	String STATIC_TEXT = "statictext";
	String CHECKBOX_MULTI = "checkboxlist";
	String PLACEHOLDER = "placeholder";
	
	// Modules
	String MODULE_APISEAT = "apiseat";
	
	//Apiseat Forecast
	String CONTENT = "content";
	String DAY_ACTIVITIES = "dayActivities";
	String IMAGE_BEFORE = "before";
	String IMAGE_AFTER = "after";
	
	/**
	 * Lowercase Italian time-of-day words; POMERIGGIO further down belongs to the same set.
	 */
	String MATTINA = "mattina";
	
	String SERA = "sera";	
	
	String NOTTE = "notte";	
	
	String DARK = "dark";	 
	
	String DAY = "day";
	
	String DAYS = "days";
	
	String MAP = "map";
	
	String ROUTES = "routes";
	
	String ROUTES_LIST = "routesList";
	
	String POI_LIST = "poiList";
	
	String GPS = "gps";
	
	
	/**
	 * Italian weather phrases with capitals and inner spaces; an exact equals check matches only
	 * the identical text, so case or spacing differences fail.
	 */
	String SERENO ="Sereno";
	
	String NEVE_SCHIARITE ="Neve e schiarite";
	String NEVE ="Neve";
	String NUBI_SPARSE = "Nubi sparse";
	
	String PIOGGIA = "Pioggia";
	String PIOGGIA_DEBOLE = "Pioggia debole";
	String PIOGGIA_NEVE_SCHIARITE = "Pioggia mista a neve e schiarite";
	String PIOGGIA_NEVE = "Pioggia mista a neve";
	String PIOGGIA_SCHIARITE = "Pioggia e schiarite";
	
	String POCO_NUVOLOSO ="Poco nuvoloso";
	String COPERTO = "Coperto";
	String TEMPORALE = "Temporale";
	String NEBBIA = "Nebbia";
	String SOLE_CALDO = "Sole e caldo";
	
	String POMERIGGIO = "pomeriggio";
	
	
	/**
	 * Unlike the other keys, this value is written in uppercase.
	 */
	String CHECK_GPS = "CHECK_GPS";
	
	/**
	 * An Italian sentence meant to be shown to the user, not a map key.
	 */
	String POSITION_NOT_FOUND = "Posizione non trovata. Riprovare";
	
	String CHAT = "chat";
	
	// week
	String WEEK_DAY_MON = "mon";
	/**
	 * Weekday keys are three lowercase letters, from "mon" to "sun".
	 */
	String WEEK_DAY_TUE = "tue";
	String WEEK_DAY_WED = "wed";
	String WEEK_DAY_THU = "thu";
	String WEEK_DAY_FRI = "fri";
	String WEEK_DAY_SAT = "sat";
	String WEEK_DAY_SUN = "sun";

	/**
	 * The only int constant; every other member is a String.
	 */
	int SYSTEM_VERSION_SDK = 16; 

}
