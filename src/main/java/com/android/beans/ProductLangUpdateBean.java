/*
 * Holds the parsed texts in three lists, one per entry type; each entry belongs to one language
 * through its langCode. The entry types are non-static inner classes, so every entry keeps a
 * hidden reference to the bean that made it and can only be made through such a bean, as
 * getSubCategory does. Serializing an entry therefore also writes that outer bean with all of its
 * lists.
 */
package com.android.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The product language update response ("data" of product, category and subCategory entries):
 * the texts of products, categories and sub-categories in each language. The three entry types
 * are inner classes, created through a bean as bean.new Category().
 */
public class ProductLangUpdateBean implements Serializable {

	/**
	 * Taken from the response. No rule here ties it to whether the lists are filled.
	 */
	private boolean success;
	private String application;
	/**
	 * Each list is null until set and is stored by reference.
	 */
	private List<Product> productList;
	private List<Category> categoryList;
	private List<SubCategory> subCategoryList;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}

	public List<Category> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<Category> categoryList) {
		this.categoryList = categoryList;
	}

	public List<SubCategory> getSubCategoryList() {
		return subCategoryList;
	}

	public void setSubCategoryList(List<SubCategory> subCategoryList) {
		this.subCategoryList = subCategoryList;
	}

	/**
	 * Returns a new, empty sub-category of this bean, for entries made by the app itself such as
	 * the "All" entry of the sub-category list.
	 */
	public SubCategory getSubCategory() {
		// Every field of the new entry is null and isSelected is false; this bean becomes its
		// outer instance.
		return new SubCategory();
	}

	/**
	 * A product category in one language, from the update response or from the ProductList
	 * table.
	 */
	public class Category implements Serializable {

		/**
		 * The category's key, kept as text like every other field.
		 */
		private String categoryCode;
		private String langCode;
		/**
		 * labelText, menuText and categoryMenuText are separate texts; only labelText and
		 * categoryMenuText can be read back.
		 */
		private String labelText;
		private String menuText;
		private String categoryMenuText;
		private String categoryCodeText;
		private String categoryDescription;
		private String publicGalleryLabel;
		private String updatedDate;
		/**
		 * A string, so any ordering by it is textual unless the reader parses it. As text, "10"
		 * sorts before "9".
		 */
		private String categoryPriority;
		/**
		 * productCode, categoryCodeText, publicGalleryLabel and updatedDate are set but are not
		 * read back through this class.
		 */
		private String productCode;
		private String preview;
		/**
		 * The image fields keep the leading underscore of their names in their accessors,
		 * get_bannerImage and get_image.
		 */
		private String _bannerImage;
		private String _image;

		public String getCategoryCode() {
			return categoryCode;
		}

		public void setCategoryCode(String categoryCode) {
			this.categoryCode = categoryCode;
		}

		public String getLangCode() {
			return langCode;
		}

		public void setLangCode(String langCode) {
			this.langCode = langCode;
		}

		public String getLabelText() {
			return labelText;
		}

		public void setLabelText(String labelText) {
			this.labelText = labelText;
		}

		public void setMenuText(String menuText) {
			this.menuText = menuText;
		}

		public String getCategoryMenuText() {
			return categoryMenuText;
		}

		public void setCategoryMenuText(String categoryMenuText) {
			this.categoryMenuText = categoryMenuText;
		}

		public void setCategoryCodeText(String categoryCodeText) {
			this.categoryCodeText = categoryCodeText;
		}

		public String getCategoryDescription() {
			return categoryDescription;
		}

		public void setCategoryDescription(String categoryDescription) {
			this.categoryDescription = categoryDescription;
		}

		public void setPublicGalleryLabel(String publicGalleryLabel) {
			this.publicGalleryLabel = publicGalleryLabel;
		}

		public void setUpdatedDate(String updatedDate) {
			this.updatedDate = updatedDate;
		}

		public String getCategoryPriority() {
			return categoryPriority;
		}

		public void setCategoryPriority(String categoryPriority) {
			this.categoryPriority = categoryPriority;
		}

		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}

		public String getPreview() {
			return preview;
		}

		public void setPreview(String preview) {
			this.preview = preview;
		}

		public String get_bannerImage() {
			return _bannerImage;
		}

		public void set_bannerImage(String _bannerImage) {
			this._bannerImage = _bannerImage;
		}

		public String get_image() {
			return _image;
		}

		public void set_image(String _image) {
			this._image = _image;
		}
	}

	/**
	 * One text field of a product in one language; the entry whose field is "title" carries the
	 * product's label and description.
	 */
	public class Product implements Serializable {

		/**
		 * Tells which text this entry carries. A product has one entry per field and language, so
		 * readers select entries by this value.
		 */
		private String field;
		/**
		 * subcategoryCode, updated and coverType are set but have no getter.
		 */
		private String subcategoryCode;
		/**
		 * fieldTitle, fieldValue and fieldText are three separate texts of the same field, each
		 * readable on its own.
		 */
		private String fieldTitle;
		private String fieldValue;
		private String fieldText;
		private String updated;
		private String langCode;
		private String productCode;
		/**
		 * A string like categoryPriority, so comparing it as text puts "10" before "9".
		 */
		private String product_priority;
		private String categoryCode;
		private String coverType;

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public void setSubcategoryCode(String subcategoryCode) {
			this.subcategoryCode = subcategoryCode;
		}

		public String getFieldTitle() {
			return fieldTitle;
		}

		public void setFieldTitle(String fieldTitle) {
			this.fieldTitle = fieldTitle;
		}

		public String getFieldValue() {
			return fieldValue;
		}

		public void setFieldValue(String fieldValue) {
			this.fieldValue = fieldValue;
		}

		public String getFieldText() {
			return fieldText;
		}

		public void setFieldText(String fieldText) {
			this.fieldText = fieldText;
		}

		public void setUpdated(String updated) {
			this.updated = updated;
		}

		public String getLangCode() {
			return langCode;
		}

		public void setLangCode(String langCode) {
			this.langCode = langCode;
		}

		public String getProductCode() {
			return productCode;
		}

		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}

		public String getProduct_priority() {
			return product_priority;
		}

		public void setProduct_priority(String product_priority) {
			this.product_priority = product_priority;
		}

		public String getCategoryCode() {
			return categoryCode;
		}

		public void setCategoryCode(String categoryCode) {
			this.categoryCode = categoryCode;
		}

		public void setCoverType(String coverType) {
			this.coverType = coverType;
		}
	}

	/**
	 * A sub-category of a category in one language; isSelected marks the entry chosen in the
	 * sub-category list.
	 */
	public class SubCategory implements Serializable {

		private String categoryCode;
		/**
		 * code is this sub-category's own key; categoryCode holds the code of the category it sits
		 * under.
		 */
		private String code;
		private String langCode;
		private String labelText;
		/**
		 * Two description texts kept apart; nothing here merges them.
		 */
		private String description1;
		private String description2;
		private String updatedDate;
		/**
		 * A string, so a textual sort puts "10" before "9".
		 */
		private String priority;
		/**
		 * Screen state rather than response data: false when created and changed through
		 * setIsSelected. Its getter is named getIsSelected, not isSelected.
		 */
		private boolean isSelected;

		public String getCategoryCode() {
			return categoryCode;
		}

		public void setCategoryCode(String categoryCode) {
			this.categoryCode = categoryCode;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getLangCode() {
			return langCode;
		}

		public void setLangCode(String langCode) {
			this.langCode = langCode;
		}

		public String getLabelText() {
			return labelText;
		}

		public void setLabelText(String labelText) {
			this.labelText = labelText;
		}

		public String getDescription1() {
			return description1;
		}

		public void setDescription1(String description1) {
			this.description1 = description1;
		}

		public String getDescription2() {
			return description2;
		}

		public void setDescription2(String description2) {
			this.description2 = description2;
		}

		public void setUpdatedDate(String updatedDate) {
			this.updatedDate = updatedDate;
		}

		public String getPriority() {
			return priority;
		}

		public void setPriority(String priority) {
			this.priority = priority;
		}

		public boolean getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
