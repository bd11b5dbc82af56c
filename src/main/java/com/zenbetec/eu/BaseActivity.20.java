package com.zenbetec.eu;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import com.android.Util.Constant;
import com.android.Util.PreferencesUtil;
import com.android.Util.Utility;
import com.android.beans.ElementPojo;
import com.android.beans.GalleryBean;
import com.android.beans.ImagePojo;
import com.android.beans.PagePojo;
import com.android.beans.ParpageBean;
import com.android.interFace.Communicator;
import com.android.interFace.LogFileInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements
		LogFileInterface, Communicator {

	protected PreferencesUtil pref;
	public GlobalState globalState;
	protected Utility utility;

	protected Context mContext;

	/**
	 * Static, so every instance of this activity shares the selected image and flip index.
	 */
	public static int imagePosition, flipIndex = 0;

	protected HashMap<String, Float> mMetricsMap;
	protected List<ParpageBean> oodArrayList, evenArrayList;

	// spradType: 8 both pages, 9 left page, 10 right page,
	// 116 front cover, 117 back cover
	protected int spreadW, spreadH, spradType;

	protected List<GalleryBean> mLocalGalleryList, mLocalCoverList,
			mLocalBackCoverList;

	private ProgressDialog mProgressDialog;

	protected PagePojo coverPage = null;
	protected ElementPojo elementPojo;
	protected ImagePojo changedImagePojo;
	protected boolean isCroped;

	protected List<GalleryBean> coverList = new ArrayList<GalleryBean>();

	/**
	 * Expects a Bundle holding the cropped ImagePojo plus the page and image indices, under
	 * string-resource keys.
	 */
	public class TaskForCropImage extends AsyncTask<Bundle, Void, Void> {

		int page_index = 0;
		ImagePojo cropimagePojo = null;

		@Override
		protected void onPreExecute() {

			try {

				if (mProgressDialog != null) {

					mProgressDialog.setMessage("");
					mProgressDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Bundle... params) {

			try {

				int index = 0;
				int logPageIndex = 0;

				Bundle b = params[0];
				cropimagePojo = b
						.getParcelable(getResources().getString(
								R.string.key_crop_image_pojo));
				// Both indices are read as bytes, so the sender must store them with putByte; a
				// missing key reads as 0.
				page_index = b.getByte(getResources().getString(
						R.string.key_crop_page_index));
				index = b.getByte(getResources().getString(
						R.string.key_crop_image_index));

				// Right page (10, and 122 likewise) uses page_index as is in evenArrayList, while
				// the left page (9) uses page_index - 1 in oodArrayList; e.g. page_index 3 on
				// spread 9 edits and logs oodArrayList entry 2.
				if (spradType == 10 || spradType == 122) {
					logPageIndex = page_index;
					evenArrayList.get(page_index).getPagePojo().getImagePojo()
							.set(index, cropimagePojo);
				} else if (spradType == 9) {
					logPageIndex = page_index - 1;
					oodArrayList.get(
							page_index - 1).getPagePojo().getImagePojo()
							.set(index, cropimagePojo);

				} else if (spradType == 116) {
					logPageIndex = page_index;
					((PagePojo) elementPojo.getPagePojo().get(page_index))
							.getImagePojo().set(index, cropimagePojo);
				} else if (spradType == 117) {
					logPageIndex = page_index;
					((PagePojo) elementPojo.getPagePojo().get(page_index))
							.getImagePojo().set(index, cropimagePojo);
				}
				// Action 3 is logged for every spread type; when none of the branches above match,
				// the logged page stays 0.
				AddUserActionInLogFile(3, "", logPageIndex, "");

			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}

			// Separate try so the gallery lists are still synced when the page update above
			// throws; a null cropimagePojo ends the sync here too.
			try {
				
				// The cover item list is checked for every spread type, the back cover list only
				// on 116 and the gallery list only on 117; only the first bean whose original URL
				// and image name match, ignoring case, gets the new image URL.
				for (int i = 0; i < globalState.getCoverItemList().size(); i++) {
					GalleryBean bean = (GalleryBean) globalState
							.getCoverItemList().get(i);

					if (bean.getOriginalImageUrl()
							.equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
							&& bean.getImageName()
									.equalsIgnoreCase(cropimagePojo.getSource())) {
						bean.setImageUrl(cropimagePojo.getImage_url());
						globalState.getCoverItemList().set(i, bean);
						break;
					}
				}

				if (spradType == 116) {
					for (int i = 0; i < globalState.getBackCoverItemList().size(); i++) {
						GalleryBean bean = (GalleryBean) globalState
								.getBackCoverItemList().get(i);

						if (bean.getOriginalImageUrl()
								.equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
								&& bean.getImageName()
										.equalsIgnoreCase(cropimagePojo.getSource())) {
							bean.setImageUrl(cropimagePojo.getImage_url());
							globalState.getBackCoverItemList().set(i, bean);
							break;
						}
					}

				}

				if (spradType == 117) {

					for (int i = 0; i < globalState.get_galleryList().size(); i++) {
						GalleryBean bean = (GalleryBean) globalState
								.get_galleryList().get(i);
						if (bean.getOriginalImageUrl()
								.equalsIgnoreCase(cropimagePojo.getOriginalImageUrl())
								&& bean.getImageName()
										.equalsIgnoreCase(cropimagePojo.getSource())) {
							bean.setImageUrl(cropimagePojo.getImage_url());
							globalState.get_galleryList().set(i, bean);
							break;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Page spreads refresh at once and only delay the dialog dismissal by 100 ms; covers
			// rebuild their canvas after 500 ms.
			if (spradType == 10
					|| spradType == 9
					|| spradType == 122) {
				try {

					beforeRefereshList();
					RefereshList();

					Handler handler11 = new Handler();
					handler11.postDelayed(new Runnable() {
						public void run() {

							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {

									if (mProgressDialog != null) {

										mProgressDialog.dismiss();
									}
								}
							});

						}

					}, 100);

					// Runs right after the post, so the stack entry is pushed before the delayed
					// dismissal.
					insertInStackParpageGalleryBeans(mLocalGalleryList);

				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				} catch (Error e) {
					e.printStackTrace();
					utility.logException(e);
				}
			} else {
				try {

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							((Activity) mContext).runOnUiThread(new Runnable() {

								@Override
								public void run() {

									flipIndex = 0;
									try {
										// A missing "s_width" or "s_height" throws here, which
										// skips the canvas reload and refresh but still dismisses
										// the dialog below.
										spreadW = Math.round(mMetricsMap
												.get("s_width")
												.floatValue());
										spreadH = Math
												.round(mMetricsMap
														.get("s_height")
														.floatValue());

										if (spradType == 116) {
											LoadCanvasForCover();
											flipIndex = 0;
										} else if (spradType == 117) {

											LoadCanvasForCover();
										}
										RefereshList();
									} catch (Exception e) {
										e.printStackTrace();
										utility.logException(e);
									}

									if (mProgressDialog != null) {
										mProgressDialog.dismiss();
									}
								}
							});
						}

					}, 500);

				} catch (Exception e) {
					e.printStackTrace();
					utility.logException(e);
				}
			}

		}
	}

	public class RotateImageTask extends AsyncTask<Integer, Void, Void> {

		@Override
		protected void onPreExecute() {

			try {

				startprogreshBar("");
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {

			try {

				tempRotate(params[0]);

				if (spradType == 116 || spradType == 117) {

					try {

						if (spradType == 116) {
							LoadCanvasForCover();
							flipIndex = 0;
						} else if (spradType == 117) {

							LoadCanvasForCover();
						}

						if (spradType == 116 || spradType == 117) {
							// Rebuilt from coverPage after the rotation, one bean per cover image,
							// tagged with the current project name.
							coverList.clear();
							for (int index = 0; index < coverPage
									.getImagePojo().size(); index++) {
								GalleryBean bean = new GalleryBean();
								bean.setImageName(((ImagePojo) coverPage
										.getImagePojo().get(index)).getSource());
								bean.setOriginalImageUrl(((ImagePojo) coverPage
										.getImagePojo().get(index))
										.getOriginalImageUrl());
								bean.setFromWhere(((ImagePojo) coverPage
										.getImagePojo().get(index)).getFromWhere());
								bean.setProjectname(pref.getProjectName());
								bean.setAlbumName(((ImagePojo) coverPage
										.getImagePojo().get(index)).getAlbumName());
								bean.setOriginalImageName(((ImagePojo) coverPage
										.getImagePojo().get(index))
										.getOriginalImageName());
								coverList.add(bean);
							}

						}

						if (spradType == 116) {
							globalState.setCoverItemList(coverList);
						} else if (spradType == 117) {
							globalState.setBackCoverItemList(coverList);
						}

						if (spradType == 116) {
							insertInStackCoverGalleryBeans(mLocalCoverList);
						} else if (spradType == 117) {
							insertInStackCoverGalleryBeans(mLocalBackCoverList);
						} else {
							insertInStackParpageGalleryBeans(mLocalGalleryList);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// Content is switched before the list refresh, and the progress bar is stopped
				// last.
				switchContent();
				RefereshList();
				stopprogreshBar();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	public class TaskForChangeImageScaleType extends
			AsyncTask<Integer, Void, Void> {

		@Override
		protected void onPreExecute() {

			try {

				startprogreshBar(Constant.Editphoto_alert_changingphoto);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {

			try {

				switch (spradType) {
				case 9:
				case 10:
					imageScaleTypeChange(params[0], spradType);
					break;
				// Covers always edit page 0 of elementPojo at the static imagePosition; scale type
				// and resize value are copied from changedImagePojo and any crop is dropped.
				case 116:
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setScaleType(changedImagePojo.getScaleType());
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setResizeValue(changedImagePojo.getResizeValue());

					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition)).setCropBean(null);
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setCroped("false");
					break;
				case 117:
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setScaleType(changedImagePojo.getScaleType());
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setResizeValue(changedImagePojo.getResizeValue());

					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition)).setCropBean(null);
					((ImagePojo) ((PagePojo) elementPojo.getPagePojo().get(0))
							.getImagePojo().get(imagePosition))
							.setCroped("false");
					break;
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The crop is marked unsaved so it is not treated as current after
								// the scale type change.
								if (changedImagePojo.getCropBean() != null) {
									changedImagePojo.getCropBean().setIsSaved(
											"false");
								}
								if (spradType != 9
										&& spradType != 10) {
									if (spradType == 116) {

										LoadCanvasForCover();
										flipIndex = 0;

									} else if (spradType == 117) {

										LoadCanvasForCover();
									}

								}

								switchContent();
								hideTopLayer();
								RefereshList();
								stopprogreshBar();
							}
						});
					}

				}, 500);

				// Runs immediately, before the delayed canvas reload 500 ms later.
				if (spradType == 116) {
					insertInStackCoverGalleryBeans(mLocalCoverList);
				} else if (spradType == 117) {
					insertInStackCoverGalleryBeans(mLocalBackCoverList);
				} else {
					insertInStackParpageGalleryBeans(mLocalGalleryList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	public class ExchangeImageTask extends
			AsyncTask<Integer, Integer, Void>

	{
		@Override
		protected void onPreExecute() {

			try {

				startprogreshBar(Constant.Editphoto_alert_changingphoto);
			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... positions) {

			try {

				switch (spradType) {

				// Both pages of the spread change: positions[1] goes to the left page first, then
				// positions[0] to the right.
				case 8:
					swipeImageLeft(positions[1]);
					swipeImageRight(positions[0]);
					break;

				case 9:
					changeImageLeft(positions[0]);
					break;

				case 10:
					changeImageRight(positions[0]);
					break;

				// Front and back cover share the same exchange routine.
				case 116:
				case 117:

					changeImageFrontCover();
					break;

				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {

				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {

						((Activity) mContext).runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// Spread 8 falls through both branches, so it pushes no stack
								// entry here.
								if (spradType == 9
										|| spradType == 10) {
									insertInStackParpageGalleryBeans(mLocalGalleryList);
								} else {
									if (spradType == 116
											|| spradType == 117) {
										flipIndex = 0;
										try {
											spreadW = Math
													.round(mMetricsMap
															.get("s_width")
															.floatValue());
											spreadH = Math
													.round(mMetricsMap
															.get("s_height")
															.floatValue());

											if (spradType == 116) {

												LoadCanvasForCover();
												flipIndex = 0;

												insertInStackCoverGalleryBeans(mLocalCoverList);
											} else {

												LoadCanvasForCover();

												insertInStackCoverGalleryBeans(mLocalBackCoverList);
											}

										} catch (Exception e) {
											e.printStackTrace();
											utility.logException(e);
										}
									}
								}

								// Set after every exchange, whatever the spread type or outcome.
								isCroped = true;
								RefereshList();
								stopprogreshBar();
							}
						});

					}
				}, 500);

			} catch (Exception e) {
				e.printStackTrace();
				utility.logException(e);
			} catch (Error e) {
				e.printStackTrace();
				utility.logException(e);
			}
		}
	}

}
