package com.android.Database;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.Util.Constant;
import com.android.Util.Utility;
import com.android.beans.MyCartListItemBean;
import com.android.beans.TemplatePojo;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenbetec.eu.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads and updates cart projects. Each method pairs its openDatabase call with closeDatabase in a
 * finally block, so the DatabaseManager open count stays balanced even when a query fails.
 */
public class DataBaseHandler extends SQLiteOpenHelper {
	private String PRODUCT_WIDTH;
	private String PRODUCT_HEIGHT;
	private String BG_IMAGES;
	private String IS_BG_IMAGE;
	private Context context;
	private Constant constant;

	// get project names and product codes of the projects in the cart
	public List<String> getMycartProductCode(byte type) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		List<String> projectList = null;
		try {
			Constant contant = new Constant();

			// The list is flat: each project name at an even index is followed by its product
			// code, e.g. ["A","P1","B","P2"].
			projectList = new ArrayList<String>();
			String selectQuery = null;
			// CARD-SINGLE previews go only to TYPE_P_CARD and all other previews to TYPE_PREVIEW.
			// TYPE_SLIDER and any other type get every project with status '0'.
			if (type == Constant.TYPE_P_CARD) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0' AND "+context.getResources().getString(R.string.productPreview)
						+" = 'CARD-SINGLE'";
			} else if (type == Constant.TYPE_PREVIEW) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+ " = '0' AND "+context.getResources().getString(R.string.productPreview)
						+" != 'CARD-SINGLE'";
			} else if (type == Constant.TYPE_SLIDER) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0'";
			} else {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0'";
			}
			// Distinct is true, so a repeated name and code pair is returned once.
			cursor = db.query(true, context.getResources().getString(R.string.OrderedProjects), new String[] { context.getResources().getString(R.string.OrderedProjects_projectName), context.getResources().getString(R.string.OrderedProjects_productCode) }, selectQuery,
					null, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					projectList.add(cursor.getString(0));
					projectList.add(cursor.getString(1));
				} while (cursor.moveToNext());
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return projectList;

	}

	/**
	 * Returns a flat list in which each project name is followed by its page count, but only when
	 * that count is not "0". Entries are therefore not fixed pairs: A with 12 pages and B with 0
	 * give ["A","12","B"].
	 */
	public ArrayList<String> getMycartPageCount(byte type) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		ArrayList<String> projectNameList = null;
		try {
			projectNameList = new ArrayList<String>();
			String selectQuery = null;
			if (type == constant.TYPE_P_CARD) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0' AND "+context.getResources().getString(R.string.productPreview)
						+" = 'CARD-SINGLE'";
			} else if (type == constant.TYPE_PREVIEW) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0' AND "+context.getResources().getString(R.string.productPreview)
						+" != 'CARD-SINGLE'";
			} else if (type == constant.TYPE_SLIDER) {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0'";
			} else {
				selectQuery = context.getResources().getString(R.string.OrderedProjects_productStatus)
						+" = '0'";
			}

			// Column order matters, because the loop below reads the values by index 0 to 4.
			cursor = db.query(true,context.getResources().getString(R.string.OrderedProjects),new String[]{context.getResources().getString(R.string.OrderedProjects_projectName),
											  context.getResources().getString(R.string.OrderedProjects_noOfPages),
											  context.getResources().getString(R.string.productPreview),
											  context.getResources().getString(R.string.imageCountandType),
											  context.getResources().getString(R.string.OrderedProjects_productCode)},
									selectQuery,null,null,null,null,null);
			if (cursor != null && cursor.moveToFirst()) {

				do {
					projectNameList.add(cursor.getString(0));

					String pageCount="0";
					// The parsed value is turned back into a string, so a count entry of "05" is
					// stored as "5".
					if(cursor.getString(2).equalsIgnoreCase("POLAROID")||cursor.getString(2).equalsIgnoreCase("PRINT")) {
						// the image count is the second entry of the comma separated count and type
						pageCount=""+Integer.parseInt((cursor.getString(3).split(","))[1]);
					}else if(Constant.ALLCALENDAR.contains(cursor.getString(2))){
						// An unparsable calendar page count becomes "0", which leaves this project
						// without a count entry in the list.
						try{
							pageCount=String.valueOf(Integer.parseInt(cursor.getString(1))); //total pages avaiable
						}catch(Exception e){
							pageCount="0";
						}
					}else {
						// Other products keep the stored string as is. If it is not numeric,
						// parseInt below throws, the outer catch ends the loop, and the list built
						// so far is returned.
						pageCount=cursor.getString(1);
					}
					if (!pageCount.equalsIgnoreCase("0")) {
						int pgCounts = Integer.parseInt(pageCount);
						if (cursor.getString(2).equalsIgnoreCase("PUZZLE")
								|| cursor.getString(2).equalsIgnoreCase("MOUSEPAD")
								|| cursor.getString(2).equalsIgnoreCase("PILLOW")
								|| cursor.getString(2).equalsIgnoreCase("CARD-SINGLE")
								|| cursor.getString(2).equalsIgnoreCase("MUG")
								|| Constant.ALLCANVAS.contains(cursor.getString(2))) {

						} else if (cursor.getString(2).equalsIgnoreCase("PRINT")) {

						}
						projectNameList.add(String.valueOf(pgCounts));
					}
				} while (cursor.moveToNext());
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return projectNameList;

	}

	/**
	 * Finds a project by both name and product code. If several rows match, the bean ends up
	 * holding the last one. With no match, an empty bean is returned.
	 */
	public MyCartListItemBean getProjectDataList(String projectName, String productCode) {
		MyCartListItemBean mcl=new MyCartListItemBean();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String whereClause = context.getResources().getString(R.string.OrderedProjects_projectName)+" = ?"
				+ " AND "+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?";
		Cursor cursor = null;
		try {
			cursor = db.query(context.getResources().getString(R.string.OrderedProjects),new String[]{
					context.getResources().getString(R.string.OrderedProjects_ProductCat),
					context.getResources().getString(R.string.OrderedProjects_projectName),
					context.getResources().getString(R.string.OrderedProjects_noOfPages),
					context.getResources().getString(R.string.OrderedProjects_noOfPhotos),
					PRODUCT_HEIGHT,
					PRODUCT_WIDTH,
					context.getResources().getString(R.string.projectXmlDefault),
					context.getResources().getString(R.string.projectXml),
					context.getResources().getString(R.string.OrderedProjects_emptyPageQuantity),
					context.getResources().getString(R.string.quantity),
					context.getResources().getString(R.string.photoEnhancement),
					context.getResources().getString(R.string.paperType),
					context.getResources().getString(R.string.paperCode),
					context.getResources().getString(R.string.envelopeCode),
					context.getResources().getString(R.string.productCat_DE),
					context.getResources().getString(R.string.productCat_JA),
					context.getResources().getString(R.string.productCat_ZH_TW),
					context.getResources().getString(R.string.orderCode),
					context.getResources().getString(R.string.imageCountandType),
					context.getResources().getString(R.string.productPreview),
					context.getResources().getString(R.string.OrderedProjects_productCode),
					context.getResources().getString(R.string.albumCode)},whereClause,new String[]{projectName, productCode},null,null,null);

			if (cursor != null && cursor.moveToFirst()) {
				do {

					mcl.setProductType_EN(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_ProductCat))));
					mcl.setProductName(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_projectName))));
					mcl.setNoOfPages(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_noOfPages))));
					mcl.setNoOfPhotos(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_noOfPhotos))));
					mcl.setProductHeight(cursor.getString(cursor.getColumnIndex(PRODUCT_HEIGHT)));
					mcl.setProductWidth(cursor.getString(cursor.getColumnIndex(PRODUCT_WIDTH)));
					// A template that cannot be deserialized is only logged. The template stays
					// unset and the remaining fields are still read.
					try {
						mcl.setTemplatePojo((TemplatePojo) Utility.getInstance(context).deserialize(cursor.getBlob(cursor.getColumnIndex(context.getString(R.string.projectXmlDefault)))));
					}catch (Exception e) {
						e.printStackTrace();
					}
					mcl.setProductXML(Utility.getInstance(context).decompress(cursor.getBlob(cursor.getColumnIndex(context.getResources().getString(R.string.projectXml)))));
					// Integer.valueOf throws on a null or non-numeric quantity. The outer catch
					// then returns the bean with only the fields set so far.
					mcl.setProductQunty(Integer.valueOf(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.quantity)))));
					mcl.setPhotoEnhancement(Boolean.valueOf(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.photoEnhancement)))));
					mcl.setPaperType(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.paperType))));
					mcl.setPaperCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.paperCode))));
					mcl.setEnvelopeCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.envelopeCode))));
					mcl.setProductType_DE(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productCat_DE))));
					mcl.setProductType_JA(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productCat_JA))));
					mcl.setProductType_ZH_TW(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productCat_ZH_TW))));
					mcl.setOrderCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.orderCode))));
					mcl.setImageCountAndType(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.imageCountandType))));
					mcl.setProductPreview(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.productPreview))));
					mcl.setProductCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_productCode))));
					mcl.setAlbumCode(cursor.getString(cursor.getColumnIndex(context.getResources().getString(R.string.albumCode))));
					mcl.setEmptyPageQuantity(cursor.getInt(cursor.getColumnIndex(context.getResources().getString(R.string.OrderedProjects_emptyPageQuantity))));


					// Background images are read by a second query with the same name and code
					// filter.
					String query = "SELECT " + BG_IMAGES + " FROM " + context.getResources().getString(R.string.OrderedProjects)+
							" where "+context.getResources().getString(R.string.OrderedProjects_projectName)
							+" = ? AND "+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?";

					Cursor bgCursor = db.rawQuery(query, new String[]{projectName, productCode});
					Log.i(this.getClass().getSimpleName(), "count="+bgCursor.getCount());

					if (bgCursor != null	&& bgCursor.moveToFirst()) {
						do {
							String bgimages =	bgCursor.getString(bgCursor.getColumnIndex(BG_IMAGES));
							try {
								if(bgimages!=null && !bgimages.equals("")){
									try{
										// The value is parsed as a JSON map. LinkedHashMap keeps
										// the key order found in the JSON.
										LinkedHashMap<String,String> map=new GsonBuilder().create().fromJson(bgimages, new TypeToken<LinkedHashMap<String,String>>(){}.getType());
										mcl.setBgImages(map);
									} catch (Exception e1) {
										// not a JSON map: keep the value as a plain image url
										Log.w(DataBaseHandler.class.getSimpleName(), "bgimages:="+bgimages);
										mcl.setImg_url(bgimages);
										Log.e(DataBaseHandler.class.getSimpleName(), "bgimages:="+bgimages);
									}


								}else{
									// A null or empty value clears the background map.
									mcl.setBgImages(null);
								}
							} catch (Exception e) {
								mcl.setBgImages(null);
								e.printStackTrace();
							}
						} while (cursor.moveToNext());
					}

				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return mcl;

	}





	/**
	 * Updates the quantity of every row with this project name, whatever its product code, unlike
	 * updateProjectStatus, which also matches the code.
	 */
	public void updateProductQuantity(String projectName, int productQunty) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			try {
				String strFilter = context.getResources().getString(R.string.projectName)+" = ?";
				ContentValues values = new ContentValues();
				// updating row
				values.put("quantity", productQunty);

				db.update("OrderedProjects", values, strFilter, new String[]{projectName});
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				DatabaseManager.getInstance().closeDatabase();
			}
		} catch (Exception e) {
			// failures while closing the database are only logged
			e.printStackTrace();
		}
	}

	public int getBgImagesCount(String projectName) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cursor = null;
		int count = 0;
		try {
			// COUNT(*) without GROUP BY yields a single row, and image_url_db is taken from one of
			// the matched rows. The whole count is kept only when that one url is local. For
			// example, 3 matching rows with a local url give 3, and with an http url give 0.
			String selectQuery = "SELECT COUNT(*) , image_url_db"
					+ " FROM  Project_Table  WHERE  "
					+ "project_name_db =?"
					+ " AND " + IS_BG_IMAGE + "='true'"+
					"AND originalImageName!='"+Constant.COVER_THUMBNAIL_SIGNATURE+".png'";

			cursor = db.rawQuery(selectQuery, new String[]{projectName});
			// Stays "0" when no row matches or when the url is null or remote.
			String imgCount = "0";

			if (cursor != null && cursor.moveToFirst()) {
				do {
					Log.i(this.getClass().getSimpleName(), "count="+cursor.getCount());

					String imageUrl = cursor.getString(cursor
							.getColumnIndex("image_url_db"));

					if (imageUrl != null) {


						// only images that are not loaded from the web are counted
						if(!imageUrl.contains("http:") && !imageUrl.contains("https:")){
							imgCount = cursor.getString(cursor.getColumnIndex("COUNT(*)"));
						}
					}
				} while (cursor.moveToNext());
			}
			count = Integer.valueOf(imgCount);
			// Any exception is logged and leads to the final return of 0.
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
		return 0;
	}


	public void updateProjectStatus(String projectName, String status, String prodCode) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			ContentValues values = new ContentValues();
			// updating row
			values.put(context.getResources().getString(R.string.OrderedProjects_productStatus), status);

			String where = context.getResources().getString(R.string.projectName)+" = ? AND "
					+context.getResources().getString(R.string.OrderedProjects_productCode)+" = ?";
			// Only rows matching both the project name and the product code change status.
			db.update("OrderedProjects", values, where, new String[]{projectName, prodCode});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			DatabaseManager.getInstance().closeDatabase();
		}
	}


	/**
	 * True when at least one row with this name has status '0', the same status the cart queries
	 * select. Any error gives false.
	 */
	public boolean isProjectInMyCart(String prodName) {
		SQLiteDatabase db = null;
		Cursor cursor=null;
		try {
			db = DatabaseManager.getInstance().openDatabase();

			cursor =  db.query("OrderedProjects", new String[] { context.getResources().getString(R.string.OrderedProjects_productStatus) }, context.getResources().getString(R.string.OrderedProjects_productStatus)+" = ?" +
							" AND "+context.getResources().getString(R.string.projectName)+" = ?", new String[]{"0", prodName}, null, null, null);


			if (cursor == null) {
				return false; // => product not found in My Cart
			} else if (cursor.getCount() <= 0) {
				return false; // => product not found in My Cart
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			DatabaseManager.getInstance().closeDatabase();
		}

		return true;
	}

}
