package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.Kural;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a database file copied from the app's assets. onCreate and onUpgrade are empty because the
 * tables come with that file, not from SQL run here.
 */
public class KuralDatabase extends SQLiteOpenHelper
{

	public KuralDatabase(Context context) {
		super(context, "Thirukkural.sqlite",
				null, 1);
		// This must be the file the helper opens, context.getDatabasePath of the name given to
		// super. The copy runs only when the file is absent, so an existing copy is never replaced
		// by the asset.
		File sqliteDbFile = context.getDatabasePath("Thirukkural.sqlite");
		String destPath = sqliteDbFile.getPath();
        Log.i("DBHelper", "database");
		/********	get database from asset folder	**********/	
		if (!sqliteDbFile.exists()) { 
            Log.i("DBHelper", "database not found");
		    try{ 
		    	String m_dbpath = sqliteDbFile.getParent();
			    File file = new File(m_dbpath);   
			    // The databases directory may not exist on first launch, and FileOutputStream
			    // cannot create missing parent directories.
			    file.mkdirs();
			    //create database from asset folder; both streams are closed on every path
	            try (InputStream is =context.getAssets().open("dbase/Thirukkural.sqlite");
	                 OutputStream os = new FileOutputStream(destPath)) {

	            byte[] buffer = new byte[1024];  
	            int length;  
	            // read returns -1 at end of stream. The last chunk may be shorter than 1024 bytes,
	            // so only length bytes are written.
	            while ((length = is.read(buffer)) > 0) {  
	                os.write(buffer, 0, length);  
	            }  

	            os.flush();  
	            }
	        } catch (FileNotFoundException e) {  
	            e.printStackTrace();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	            // A copy cut short must not stay, or every later start would open it as the database.
	            sqliteDbFile.delete();
	        }
          }
		/********	get database from asset folder ends ********/
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	/**
	 * Returns the rows whose id matches, or an empty list when none match. Fields are read by
	 * column position, so they depend on the table's column order.
	 */
	public List<Kural> queryById(int id){		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
	
		cursor = db.rawQuery("SELECT * FROM thirukkural where id='"+id+"'  order by id", null);
		return readKurals(db, cursor);
	}

	/**
	 * Returns the kurals whose Tamil text (or, with english true, the English couplet) holds
	 * searchKey, in id order.
	 */
	public List<Kural> searchKural(String searchKey, boolean english) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM thirukkural where instr("
				+ (english ? "english" : "kural") + ", ?) > 0 order by id", new String[] {searchKey});
		return readKurals(db, cursor);
	}

	private List<Kural> readKurals(SQLiteDatabase db, Cursor cursor) {
		Kural aya = null;
		List<Kural> ayalist = new ArrayList<Kural>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				aya = new Kural();
				aya.number = cursor.getInt(0);
				aya.text = cursor.getString(1);
				aya.adhigaaram = cursor.getString(2);
				aya.iyal = cursor.getString(3);
				
				cursor.getInt(4);
				aya.paal = cursor.getString(5);
				aya.english = cursor.getString(6);
				cursor.getString(7);
				aya.mvMeaning = cursor.getString(8);		
				cursor.getString(9);
				cursor.getString(10);
				cursor.getString(11);
				cursor.getString(12);
				aya.kalaignarMeaning = cursor.getString(13);
				aya.englishMeaning= cursor.getString(14);
				
				ayalist.add(aya);

				
			}
			// Both cursor and database are closed here. The next getReadableDatabase call opens
			// the file again.
			cursor.close();
			db.close();
		}
		return ayalist;
	}
}
