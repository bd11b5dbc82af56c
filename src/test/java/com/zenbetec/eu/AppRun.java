package com.zenbetec.eu;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.zenbetec.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test support: runs the app as a user would under Robolectric, with the local backend on
 * 127.0.0.1:18080. Background HTTP work runs on real threads, so waiting advances the main
 * looper's clock in step with real time.
 */
final class AppRun {

    private AppRun() {
    }

    /**
     * Starts the backend replacement on 127.0.0.1:18080 for a test class. A test class in
     * Robolectric's native graphics mode runs in a sandbox of its own, with its own copy of
     * BackendServer; the copy that holds the port is stopped first (its stop is kept JVM-wide).
     */
    static void startBackend() throws Exception {
        Object holder = System.getProperties().get("backend.stop");
        if (BackendServer.getRunning() == null && holder instanceof Runnable) {
            ((Runnable) holder).run();
        }
        BackendServer.start();
        System.getProperties().put("backend.stop", (Runnable) BackendServer::stop);
    }

    /** Lets the main looper and background tasks run until the condition holds (or fails after 20 s). */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** Advances the main looper by ms while background threads run. */
    static void idle(long ms) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    /** Starts the manifest's launcher activity, the user having allowed storage access. */
    static ActivityController<? extends Activity> launch() throws Exception {
        newProcess();
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(cls, launch).setup();
    }

    /**
     * A launch starts the app's process anew, as after the earlier process died: the earlier run's
     * timers stop, its work still running on background threads ends first (it would write into
     * this run's database or post to its looper), every static field of the app's classes gets the
     * value a new process starts with (singletons, caches, flags, URLs), and so do the libraries'
     * singletons that hold the earlier run's context.
     */
    private static void newProcess() throws Exception {
        // the earlier run's timers (editor autosave, the home screen's upload blinker: a task every
        // 10 ms that posts to the main looper) end with its process
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread") && !thread.isDaemon()) {
                // stopped while it waits for its next task, not in the middle of one
                for (int i = 0; i < 200 && thread.getState() == Thread.State.RUNNABLE; i++) {
                    Thread.sleep(5);
                }
                try {
                    thread.stop();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        }
        long end = System.currentTimeMillis() + 15000;
        while (appThreadRunning() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // what that work posted to the main looper since (results for the earlier run's screens) is dropped
        ((org.robolectric.shadows.ShadowPausedMessageQueue) org.robolectric.shadow.api.Shadow.extract(
                Looper.getMainLooper().getQueue())).reset();
        freshStatics();
        // the libraries' process-wide singletons: local broadcast receivers of the earlier run's
        // activities, image loaders bound to its context and caches
        java.lang.reflect.Field broadcasts = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
        }
        java.lang.reflect.Method glide = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
        glide.setAccessible(true);
        glide.invoke(null);
    }

    /** The app's own classes (its sources and stand-ins, not libraries or the local backend), by name. */
    private static java.util.Map<String, byte[]> appClasses;

    private static java.util.Map<String, byte[]> appClasses() throws Exception {
        if (appClasses == null) {
            java.util.Set<String> sources = new java.util.HashSet<>();
            for (String dir : new String[] {"src/main/java", "stubs"}) {
                java.nio.file.Path src = java.nio.file.Paths.get(dir);
                try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(src)) {
                    files.map(f -> src.relativize(f).toString().replace(java.io.File.separatorChar, '.'))
                            .filter(f -> f.endsWith(".java")).forEach(f -> sources.add(f.substring(0, f.length() - 5)));
                }
            }
            sources.remove("com.zenbetec.eu.MyApplication");
            appClasses = new java.util.HashMap<>();
            java.net.URL any = AppRun.class.getClassLoader().getResource("com/zenbetec/eu/GlobalState.class");
            java.nio.file.Path root = java.nio.file.Paths.get(any.toURI()).getParent().getParent().getParent().getParent();
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
                for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                    String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
                    name = name.endsWith(".class") ? name.substring(0, name.length() - 6) : "";
                    if (sources.contains(outer(name)) && !name.startsWith("com.zenbetec.server.")) {
                        appClasses.put(name, java.nio.file.Files.readAllBytes(file));
                    }
                }
            }
        }
        return appClasses;
    }

    private static String outer(String cls) {
        return cls.contains("$") ? cls.substring(0, cls.indexOf('$')) : cls;
    }

    /** True while a thread other than this one runs the app's code (an earlier run's background work). */
    private static boolean appThreadRunning() throws Exception {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() != Thread.currentThread()) {
                for (StackTraceElement frame : t.getValue()) {
                    String cls = frame.getClassName();
                    if (appClasses().containsKey(cls)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gives the static fields of the app's classes initialised so far the values their class
     * initialisers give in a new process (worked out on a copy of the class in a loader of its own).
     */
    private static void freshStatics() throws Exception {
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        ClassLoader app = AppRun.class.getClassLoader();
        for (java.util.Map.Entry<String, byte[]> entry : appClasses().entrySet()) {
            Class<?> cls = Class.forName(entry.getKey(), false, app);
            if (unsafe.shouldBeInitialized(cls)) {
                continue;
            }
            java.util.List<java.lang.reflect.Field> fields = new java.util.ArrayList<>();
            for (java.lang.reflect.Field f : cls.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(mod) && !java.lang.reflect.Modifier.isFinal(mod)) {
                    fields.add(f);
                }
            }
            if (fields.isEmpty()) {
                continue;
            }
            Class<?> copy;
            try {
                copy = Class.forName(entry.getKey(), true, new ClassLoader(app) {
                    @Override
                    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                        // the class with its nested classes, which its initialiser may build
                        if (!outer(name).equals(outer(entry.getKey())) || !appClasses.containsKey(name)) {
                            return super.loadClass(name, resolve);
                        }
                        synchronized (this) {
                            Class<?> c = findLoadedClass(name);
                            byte[] bytes = appClasses.get(name);
                            return c != null ? c : defineClass(name, bytes, 0, bytes.length);
                        }
                    }
                });
            } catch (Throwable e) {
                // the class initialiser needs the app's own package (or fails outside a process): left as it is
                continue;
            }
            for (java.lang.reflect.Field f : fields) {
                java.lang.reflect.Field fresh = copy.getDeclaredField(f.getName());
                fresh.setAccessible(true);
                Object value = fresh.get(null);
                // values of the class library (texts, numbers, new lists) carry over; objects of the app's
                // own classes made by the copy do not, and those fields are left as they are
                if (value == null || value.getClass().getClassLoader() == null) {
                    f.setAccessible(true);
                    f.set(null, value);
                }
            }
        }
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Runs the next started service of the given class, as the system would. */
    static <T extends Service> T runStartedService(Class<T> cls) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                ServiceController<T> controller = Robolectric.buildService(cls, intent).create();
                controller.startCommand(0, 1);
                return controller.get();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** From the launcher to the product screen, as a user taps through the splash screen. */
    static SelectProductTypeScreen_Activity home() throws Exception {
        Activity splash = launch().get();
        until("the health check", () -> com.android.Util.Utility.MAINURL != null);
        idle(3500);
        splash.findViewById(R.id.mainLayout).performClick();
        idle(100);
        SelectProductTypeScreen_Activity home = follow(splash, SelectProductTypeScreen_Activity.class);
        // the screen lists the stored categories at once, then again once the server's category
        // update is in (a new adapter, scrolled to the top); the user starts when the loading is over
        int[] quiet = {0};
        until("the home screen's categories", () -> (quiet[0] = loading(home) ? 0 : quiet[0] + 1) > 2);
        return home;
    }

    /** True while the product screen loads its categories (dialog up, list being read or about to be set). */
    private static boolean loading(SelectProductTypeScreen_Activity home) {
        try {
            for (String name : new String[] {"mProgressDialog", "progressDialog"}) {
                java.lang.reflect.Field field = SelectProductTypeScreen_Activity.class.getDeclaredField(name);
                field.setAccessible(true);
                android.app.Dialog dialog = (android.app.Dialog) field.get(home);
                if (dialog != null && dialog.isShowing()) {
                    return true;
                }
            }
            java.lang.reflect.Field handler = SelectProductTypeScreen_Activity.class.getDeclaredField("handlerLoad");
            handler.setAccessible(true);
            if (((android.os.Handler) handler.get(home)).hasMessages(0)) {
                return true;
            }
            for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : t.getValue()) {
                    if (t.getKey() != Thread.currentThread()
                            && frame.getClassName().startsWith(SelectProductTypeScreen_Activity.class.getName())) {
                        return true;
                    }
                }
            }
            return ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.product_grid)).getAdapter() == null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the side menu with the screen's menu button. */
    static MenuActivity openMenu(Activity screen) throws Exception {
        screen.findViewById(R.id.back_bt).performClick();
        return follow(screen, MenuActivity.class);
    }

    /** The texts of the dialog shown last (title, message, buttons), joined by "|". */
    static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.getWindow() != null) {
            texts(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    static void texts(android.view.View view, StringBuilder out) {
        if (view instanceof android.widget.TextView && view.getVisibility() == android.view.View.VISIBLE) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the button with this text in the dialog shown last. */
    static void tapDialogButton(String label) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (!tap(dialog.getWindow().getDecorView(), label)) {
            throw new AssertionError("no button " + label + " in " + dialogText());
        }
    }

    private static boolean tap(android.view.View view, String label) {
        if (view instanceof android.widget.TextView && view.hasOnClickListeners()
                && label.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tap(((android.view.ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * J3, J10-J12: picks the first size of a ProductList category, names the project and opens the
     * device album "Camera" (count photos put into MediaStore first) in the photo selection.
     */
    static AlbumGridFragment openAlbum(String productCategory, String projectName, int count) throws Exception {
        devicePhotos(count);
        SelectProductTypeScreen_Activity home = home();
        android.support.v7.widget.RecyclerView categories = home.findViewById(R.id.product_grid);
        until("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        java.lang.reflect.Field shown = SelectProductTypeScreen_Activity.class.getDeclaredField("productArrayList");
        shown.setAccessible(true);
        java.util.List<?> list = (java.util.List<?>) shown.get(home);
        int position = 0;
        while (!productCategory.equals(((com.android.beans.ProductLangUpdateBean.Category) list.get(position)).getCategoryCode())) {
            position++;
        }
        // the row the user scrolls to and taps
        android.support.v7.widget.RecyclerView.Adapter adapter = categories.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(categories, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.performClick();
        ProductDetailActivity detail = follow(home, ProductDetailActivity.class);
        android.widget.GridView grid = detail.findViewById(R.id.product_grid);
        until("the product sizes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        android.app.Dialog name = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) name.findViewById(R.id.editTextProjectName)).setText(projectName);
        name.findViewById(R.id.yesButton).performClick();

        PhotoSelectionActivity photos = follow(detail, PhotoSelectionActivity.class);
        android.widget.ListView albums = photos.findViewById(R.id.gallery_album_listview);
        until("the device albums", () -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
        albums.performItemClick(null, 0, 0);
        idle(100);
        AlbumGridFragment album = (AlbumGridFragment) photos.getSupportFragmentManager().findFragmentByTag("albumGrid");
        until("the album photos", () -> ((android.widget.AdapterView<?>) album.getView().findViewById(R.id.asset_grid)).getAdapter() != null
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return album;
    }

    /**
     * J3 and the editor jobs (J4-J9): creates a book of the given ProductList category
     * (HF_PHOTOBOOK, HF_ALBUMBOOK, HF_SOFTBOOK) the way a user does: first size, project "My book",
     * all 26 photos of the device album "Camera" (the album book needs 26), their order as shown,
     * the wizard's defaults; returns the editor that opens with the built pages (PreviewActivity,
     * HardCoverBook, PreviewSoftCoverActivity_New).
     */
    static Activity openBookEditor(String productCategory) throws Exception {
        return buildBook(openBookWizard(productCategory));
    }

    /** The book wizard, reached from the launcher with all 26 photos of the album picked. */
    static HFNewWizScreenActivity openBookWizard(String productCategory) throws Exception {
        return wizardFrom(openArrange(productCategory));
    }

    /** The photo order screen of a new book, all 26 photos of the device album picked. */
    static ArrangePhotoSequenceActivity openArrange(String productCategory) throws Exception {
        return openArrange(productCategory, "My book", 26);
    }

    /** The photo order screen of a new book of that name, all count photos of the device album picked. */
    static ArrangePhotoSequenceActivity openArrange(String productCategory, String projectName, int count) throws Exception {
        AlbumGridFragment album = openAlbum(productCategory, projectName, count);
        PhotoSelectionActivity photos = (PhotoSelectionActivity) album.getActivity();
        pickAllAndGoOn(album, count);
        ArrangePhotoSequenceActivity arrange = follow(photos, ArrangePhotoSequenceActivity.class);
        idle(500);
        return arrange;
    }

    /** Select all in the album (confirmed), then Next once all count photos are picked. */
    static void pickAllAndGoOn(AlbumGridFragment album, int count) throws Exception {
        album.getView().findViewById(R.id.selectAllTextView).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        until("all photos selected", () -> GlobalState.getInstance().get_galleryList().size() == count);
        idle(1500);
        album.getView().findViewById(R.id.next_bt).performClick();
    }

    /** Next on the photo order screen: the book wizard (its first-visit help screen closed). */
    static HFNewWizScreenActivity wizardFrom(ArrangePhotoSequenceActivity arrange) throws Exception {
        // the order screen's first visit opens its help screen; the user closes it
        while (Shadows.shadowOf(arrange).getNextStartedActivity() != null) {
        }
        arrange.findViewById(R.id.next_bt).performClick();
        HFNewWizScreenActivity wizard = follow(arrange, HFNewWizScreenActivity.class);
        idle(500);
        while (Shadows.shadowOf(wizard).getNextStartedActivity() != null) {
        }
        return wizard;
    }

    /** Taps the wizard's Next and opens the editor that PreviewPreparingActivity starts. */
    static Activity buildBook(HFNewWizScreenActivity wizard) throws Exception {
        wizard.findViewById(R.id.next_bt).performClick();
        until("the pages to be built", () -> Shadows.shadowOf(wizard).peekNextStartedActivity() != null);
        Intent editor = Shadows.shadowOf(wizard).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(editor.getComponent().getClassName());
        return Robolectric.buildActivity(cls, editor).setup().get();
    }

    /**
     * J10, J11: a single-page product (canvas, mug, card...) of the category: first size, named
     * project, the one photo of the device album tapped, Next; returns the editor that opens.
     */
    static Activity openSinglePageEditor(String productCategory, String projectName) throws Exception {
        AlbumGridFragment album = openAlbum(productCategory, projectName, 1);
        Activity photos = album.getActivity();
        until("the photo cell", () -> album.getView().findViewById(R.id.img_grid) != null);
        album.getView().findViewById(R.id.img_grid).performClick();
        until("the photo selected", () -> GlobalState.getInstance().get_galleryList().size() == 1);
        album.getView().findViewById(R.id.next_bt).performClick();
        android.app.Dialog warning = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (warning != null && warning.isShowing() && warning.findViewById(R.id.ok) != null) {
            // the photo is small for a large product (yellow mark); the user goes on with it
            warning.findViewById(R.id.ok).performClick();
        }
        until("the page to be built", () -> Shadows.shadowOf(photos).peekNextStartedActivity() != null);
        Intent editor = Shadows.shadowOf(photos).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(editor.getComponent().getClassName());
        return Robolectric.buildActivity(cls, editor).setup().get();
    }

    /**
     * Robolectric lists an apk's asset folder with the files of all its subfolders ("a/b.png") and
     * finds no subfolder; the device lists the folder's own entries. GetTheme reads theme_imges/ so.
     * Registered for every test in robolectric.properties.
     */
    @org.robolectric.annotation.Implements(value = android.content.res.AssetManager.class, minSdk = 34)
    public static class AssetList extends org.robolectric.shadows.ShadowArscAssetManager14 {
        @org.robolectric.annotation.Implementation
        protected static String[] nativeList(long ptr, String path) throws java.io.IOException {
            String dir = path.isEmpty() || path.endsWith("/") ? path : path + "/";
            java.util.TreeSet<String> names = new java.util.TreeSet<>();
            for (String file : org.robolectric.shadows.ShadowArscAssetManager10.nativeList(ptr, "")) {
                if (file.startsWith(dir)) {
                    String rest = file.substring(dir.length());
                    names.add(rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest);
                }
            }
            return names.toArray(new String[0]);
        }
    }

    /** Puts count real JPEG photos (5600 x 4000, enough for a book page) into the device album "Camera". */
    static void devicePhotos(int count) throws Exception {
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        java.io.File first = new java.io.File(dir, "IMG_0001.jpg");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(5600, 4000,
                java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        javax.imageio.ImageIO.write(image, "jpg", first);
        Robolectric.setupContentProvider(DeviceMedia.class, android.provider.MediaStore.AUTHORITY);
        for (int i = 1; i <= count; i++) {
            java.io.File photo = new java.io.File(dir, String.format("IMG_%04d.jpg", i));
            // the folder may still hold an earlier test's photos: an earlier run's late background
            // work can make the storage folder again under that test's directory, which this one then gets
            if (i > 1) {
                java.nio.file.Files.copy(first.toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            android.content.ContentValues row = new android.content.ContentValues();
            row.put(android.provider.MediaStore.Images.Media.DATA, photo.getAbsolutePath());
            row.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
            row.put(android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            row.put(android.provider.MediaStore.Images.Media.DATE_TAKEN, 1700000000000L + i * 60000L);
            row.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            RuntimeEnvironment.getApplication().getContentResolver().insert(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** The device's image index (MediaStore) as the app queries it: one table of image rows. */
    public static class DeviceMedia extends android.content.ContentProvider {
        private android.database.sqlite.SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = android.database.sqlite.SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " bucket_display_name TEXT, datetaken INTEGER, mime_type TEXT)");
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] args, String sort) {
            return db.query("images", projection, selection == null || selection.isEmpty() ? null : selection,
                    args, null, null, sort == null || sort.isEmpty() ? null : sort);
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return android.content.ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }
    }

    /** The label of key in the app's current language. */
    static String label(String key) {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        return com.android.Util.Utility.getInstance(ctx).getString(key,
                new com.android.Util.PreferencesUtil(ctx).getCheckedRadioButtonName(ctx));
    }

    /** Logs in from the side menu of the product screen, as a user does (LoginActivityNew). */
    static void login(SelectProductTypeScreen_Activity home, String email, String password) throws Exception {
        MenuActivity menu = openMenu(home);
        menu.findViewById(R.id.loginLayout).performClick();
        LoginActivityNew login = follow(menu, LoginActivityNew.class);
        ((android.widget.EditText) login.findViewById(R.id.et_login_email)).setText(email);
        ((android.widget.EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        until("the login of " + email, login::isFinishing);
    }

    /**
     * Saves a project into the cart (status 0) the way the editors save one: DataBaseHandler.insertProject
     * with the product's catalogue row, and its photos (real small JPEGs in the app's files) in Project_Table.
     */
    static void cartProject(String name, String productCode, int pages, int photos) throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        com.android.Database.DataBaseHandler db = com.android.Database.DataBaseHandler.getInstance(ctx);
        com.android.Database.DatabaseManager.initializeInstance(db);
        com.android.beans.ProductListDetailBean p = db.getProductDetailByID(productCode);
        java.io.File dir = new java.io.File(ctx.getFilesDir(), "photos");
        dir.mkdirs();
        for (int i = 1; i <= photos; i++) {
            java.io.File photo = new java.io.File(dir, name.replace(' ', '_') + "_" + i + ".jpg");
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3366cc + i * 0x1020);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            db.insertDataInProjectTable(name, photo.getName(), photo.getAbsolutePath(), 1, "Camera", photo.getName(),
                    p.getPreview(), "640", "480", p.getOutputDPI(), "0", productCode, "false", "");
        }
        java.util.List<Object> project = new java.util.ArrayList<Object>();
        project.add(name);
        project.add("<project name=\"" + name + "\" productCode=\"" + productCode + "\" pages=\"" + pages + "\"/>");
        project.add(new com.android.beans.TemplatePojo());
        db.insertProject(project, 1, 1, p.getProductID(), "00_basic_theme", p.getEN_Product_LabelText(), p.getWidth(),
                p.getHeight(), p.getBleed(), p.getPreview(), productCode, "0", photos, pages, "00_basic_theme",
                p.getDE_Product_LabelText(), p.getJA_Product_LabelText(), p.getZH_TW_Product_LabelText(),
                p.getLayoutGroupCode(), "[]", "", null, 1);
    }

    /**
     * J18 as a user does it, for the jobs that start from a submitted order: opens the cart from the
     * menu, goes on with the stored address, ticks both confirmations, pays by invoice and confirms.
     * The cart must hold projects (cartProject) and the user be logged in (login). Returns the payment
     * screen once it has started Thank_You (SAVE of each item, MULTI_ORDERSUBMIT and PAYMENTSTATUS done).
     */
    static PaymentNew placeInvoiceOrder(SelectProductTypeScreen_Activity home) throws Exception {
        PaymentNew payment = openPayment(home);
        payByInvoice(payment);
        return payment;
    }

    /** On the payment screen: ticks both confirmations, pays by invoice, confirms; waits for Thank_You. */
    static void payByInvoice(PaymentNew payment) throws Exception {
        ((android.widget.CheckBox) payment.findViewById(R.id.cb_1)).setChecked(true);
        ((android.widget.CheckBox) payment.findViewById(R.id.cb_2)).setChecked(true);
        payment.findViewById(R.id.btn_continue).performClick();
        android.app.Dialog invoice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) invoice.findViewById(R.id.cb)).setChecked(true);
        invoice.findViewById(R.id.ok).performClick();
        until("the invoice order", () -> {
            Intent next = Shadows.shadowOf(payment).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(Thank_You.class.getName());
        });
    }

    /** From the menu through the cart (prices loaded) and the shipping address to the payment screen. */
    static PaymentNew openPayment(SelectProductTypeScreen_Activity home) throws Exception {
        AfterRegistrationShippingActivity address = openCheckoutAddress(home);
        address.findViewById(R.id.tv_continue_shipping).performClick();
        return follow(address, PaymentNew.class);
    }

    /** Opens the cart from the menu, waits for its prices and goes on to the shipping address. */
    static AfterRegistrationShippingActivity openCheckoutAddress(SelectProductTypeScreen_Activity home) throws Exception {
        return openCheckoutAddress(home, AfterRegistrationShippingActivity.class);
    }

    /** As above; the address screen the cart's order button opens (OEM setting multipleAddress) is expected. */
    static <T extends Activity> T openCheckoutAddress(SelectProductTypeScreen_Activity home, Class<T> screen) throws Exception {
        MenuActivity menu = openMenu(home);
        menu.findViewById(R.id.myCartLayout).performClick();
        MyCart_Actitivity cart = follow(menu, MyCart_Actitivity.class);
        android.widget.TextView total = cart.findViewById(R.id.tv_totalPrice);
        until("the cart prices", () -> total.getText().length() > 0 && !total.getText().toString().startsWith("0,00"));
        cart.findViewById(R.id.tv_placeOrder).performClick();
        return follow(cart, screen);
    }

    /**
     * A new customer starts the registration from the side menu's login: e-mail, password and terms on
     * LoginActivityNew; with express registration (OEM setting) the address screen comes next and is returned.
     */
    static AfterRegistrationShippingActivity openRegistration(SelectProductTypeScreen_Activity home, String email,
            String password) throws Exception {
        MenuActivity menu = openMenu(home);
        menu.findViewById(R.id.loginLayout).performClick();
        LoginActivityNew login = follow(menu, LoginActivityNew.class);
        ((android.widget.EditText) login.findViewById(R.id.et_reg_email)).setText(email);
        ((android.widget.EditText) login.findViewById(R.id.et_reg_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_terms)).setChecked(true);
        login.findViewById(R.id.tv_register).performClick();
        until("the address screen", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, AfterRegistrationShippingActivity.class);
    }

    /** Picks a salutation from the gender list of the registration address screen. */
    static void pickGender(AfterRegistrationShippingActivity address, int position) {
        address.findViewById(R.id.textView_gender).performClick();
        android.app.Dialog genders = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = genders.findViewById(R.id.genderListView);
        Shadows.shadowOf(list).populateItems();
        Shadows.shadowOf(list).performItemClick(position);
    }

    /**
     * J4-J7: the book editor of a new photo book (openBookEditor) once its pages are loaded and its
     * tools take taps, the first-visit help screen closed.
     */
    static PreviewActivity openPhotoBookEditor() throws Exception {
        PreviewActivity editor = (PreviewActivity) openBookEditor("HF_PHOTOBOOK");
        until("the editor's tools", () -> editor.findViewById(R.id.text_bt).hasOnClickListeners());
        while (Shadows.shadowOf(editor).getNextStartedActivity() != null) {
        }
        drawPages(editor);
        return editor;
    }

    /** J4-J7: edit mode on in a book editor, the arrow turned to the spread of pages 2 and 3, its pages drawn. */
    static void editSecondSpread(Activity editor) throws Exception {
        tap(editor.findViewById(R.id.editBtnImg), 1, 1);
        tap(editor.findViewById(R.id.rightBtn), 1, 1);
        tap(editor.findViewById(R.id.rightBtn), 1, 1);
        drawPages(editor);
    }

    /**
     * The editor's page view (a GL surface) draws its pages as the device's GL thread does when
     * the surface is ready: its renderer gets a surface of the view's size and the current pages
     * are drawn, which also lays out their tap areas.
     */
    static void drawPages(Activity editor) throws Exception {
        android.view.View curl = editor.findViewById(R.id.curl);
        java.lang.reflect.Field field = curl.getClass().getDeclaredField("mRenderer");
        field.setAccessible(true);
        android.opengl.GLSurfaceView.Renderer renderer = (android.opengl.GLSurfaceView.Renderer) field.get(curl);
        javax.microedition.khronos.opengles.GL10 gl = (javax.microedition.khronos.opengles.GL10) java.lang.reflect.Proxy.newProxyInstance(
                AppRun.class.getClassLoader(), new Class<?>[] {javax.microedition.khronos.opengles.GL10.class},
                (proxy, method, args) -> null);
        renderer.onSurfaceChanged(gl, curl.getWidth(), curl.getHeight());
        idle(100);
    }

    /** A finger tap at (x, y) on the view (an editor's page view, a button, a list row), then the tap's handling. */
    static void tap(android.view.View view, float x, float y) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(600);
    }

    /** A finger tap in the middle of a click area of the right page of the editor's spread view. */
    static void tapRightPage(android.view.View pages, com.android.beans.ClickArea area) throws Exception {
        tap(pages, pages.getWidth() / 2f + area.getX() + area.getWidth() / 2, area.getY() + area.getHeight() / 2);
    }

    /**
     * J4: the end of a drag the app started (View.startDrag): the system hands the drop at (x, y)
     * to the view under the finger, as a DragEvent with the dragged clip.
     */
    static boolean drop(android.view.View target, float x, float y) throws Exception {
        java.lang.reflect.Method obtain = null;
        for (java.lang.reflect.Method m : android.view.DragEvent.class.getDeclaredMethods()) {
            if (m.getName().equals("obtain") && (obtain == null || m.getParameterCount() > obtain.getParameterCount())) {
                obtain = m;
            }
        }
        obtain.setAccessible(true);
        Class<?>[] types = obtain.getParameterTypes();
        Object[] args = new Object[types.length];
        float[] at = {x, y};
        int floats = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = i == 0 ? android.view.DragEvent.ACTION_DROP : 0;
            } else if (types[i] == float.class) {
                args[i] = floats < 2 ? at[floats] : 0f;
                floats++;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == android.content.ClipData.class) {
                args[i] = android.content.ClipData.newPlainText("TAG", "android");
            }
        }
        return target.dispatchDragEvent((android.view.DragEvent) obtain.invoke(null, args));
    }

    /** J4, J7: puts a small colourful 700x500 picture (red to the right, green downwards) in place of a device photo. */
    static void colourPhoto(String name) throws Exception {
        java.awt.image.BufferedImage colours = new java.awt.image.BufferedImage(700, 500, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 700; x++) {
            for (int y = 0; y < 500; y++) {
                colours.setRGB(x, y, ((x * 255 / 700) << 16) | ((y * 255 / 500) << 8) | 90);
            }
        }
        javax.imageio.ImageIO.write(colours, "jpg",
                new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name));
    }
}
