/*
 * Shows one skin in a 3D preview and lets the user share, rate or download it. initGLSurfaceView
 * builds a SkinRenderer from the static ActivitySkinStealerss.skinBitmap, puts it on the GL
 * surface and sizes the preview container from the screen dimensions. The bind methods attach
 * click listeners to views they look up by id, so the layout that holds those ids must already be
 * set as the content view; otherwise findViewById returns null and setOnClickListener throws. A
 * download tap goes through the storage-permission check inherited from PermissionActivity, then
 * to onStoragePermissionGranted, which may show an interstitial and always opens SaveSkinDialog.
 * The GL surface is paused and resumed with the activity, and a banner ad is shown on every
 * resume.
 */
package app.almedex.horror.maain.stealer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.almedex.horror.R;
import app.almedex.horror.dialog.RateDialog;
import app.almedex.horror.dialog.SaveSkinDialog;
import app.almedex.horror.dialog2.ScreenSizeHelper;
import app.almedex.horror.maain.PermissionActivity;
import app.almedex.horror.skinss.render.SkinGLSurfaceView;
import app.almedex.horror.skinss.render.SkinRenderer;

import com.appodeal.ads.Appodeal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The detail screen. It depends on static bitmaps held by ActivitySkinStealerss: skinBitmap is
 * read once when the preview is built, and previewBitmap is read each time the share button is
 * tapped.
 */
public class SkinDetailActivity extends PermissionActivity {

    /**
     * Assigned in initGLSurfaceView and null until then, which is why onPause and onResume check
     * it before forwarding lifecycle calls.
     */
    public SkinGLSurfaceView glSurfaceView;
    /**
     * Stays visible until initGLSurfaceView reaches its final step and hides it.
     */
    public ProgressBar progressBar;
    int pageIndex = 0;
    final String[] skinNames = {"kanekiken3", "kenkaneki6", "kaneki9", "blackkaneki12", "megagii15", "kenkaneki18", "kanekikuuuuun21",
            "kanekighoul27", "kanekiken30", "kaneki33", "kenkaneki36", "rikkny13239", "kaneki42", "bloodstainedkaneki45",
            "sasakihaise48", "cookiexkaneki51", "kaneki54", "kenkaneki60", "kenkaneki63", "tokyoghoulkaneki66", "femkaneki69",
            "kaneki72", "kanekihiroki75", "kaneki78", "kanekiken281","kanekiken84", "kanekikenverjack87", "kanekigirl90", "kanekiken93",
            "haisesasaki96", "haisesasaki99", "kenkaneki102", "minhaskin105", "perbatatakaneki108", "kanekimc111", "mcmosuwin114",
            "kanekiparashynse117", "oneeyedkaneki120", "kanekikenblackeye123", "tokyoghoul126", "kaneki129", "kaneki132", "kaneki135",
            "kanekiaogiri138", "kanekipinkl141", "haise144", "sellomaldito147", "haisesasakipurplehairversion150", "kanekiclg153",
            "kaneki2season156", "kaneki159", "kanekiken162", "kenkaneki165", "txq_v6168", "sami171", "alv174", "darkmenma177",
            "algomejoralvx2180", "algomejoralv183", "zetsugris186", "corruptocomonietoalv189", "otrotambienproalv192",
            "elmasproalv195", "orosaske198", "eregresado201", "kenkaneki204", "kanekikenwithpinkhair207", "kanekikenremakeforsteve210",
            "sasakihaise213", "darkkanekiwolf216", "superkaneki219", "kaneki225", "kaneki228", "kanekikunmask231","kanekimask234",
            "minecraftskin1237", "torben240", "ken243", "kenkaneki246", "bluekaneki249", "kenkanekikakujaform252", "rizekamishiro255",
            "kenkaneki258", "kanekiken261", "alankaneki264", "kanekikenfemale267", "kaneki270", "orangekaneki273", "normalkaneki276",
            "kaneki279", "kanekighost285", "kanekim2288", "cristianomg111291", "kenkiken294", "kaneki297", "disguisedghoul300",
            "farenhitekanekiedition306", "kenkaneki309", "femalekanekiken312", "bruneki315", "kanekiken318", "kanekiken321",
            "kanekiken324", "kanekikenpdhwmask327", "kanekikenwithghouleye330", "kanekikeninpdh333", "kanekiken336", "kaneki339",
            "kaneki342", "kaneki345", "kanekinotfinished348", "kaneki351", "stwithwindguideyouon354", "kanekirevamped357",
            "kanekigirl360", "kanekinotmine363", "darkkaneki366", "thanksfor50followers369", "kanekiken372", "kanekifightarmor375",
            "kanekitokyoedit378","kaneki381","kaneki384","kaneki387","kaneki390","kaneki393","kanekiwithmask396","kanekivtokyoghoul399",
            "tokyoghoul402","santakanekiv5405","santakanekiv4408","santakaneki411","kanekikenchrismas414","ghouliv417","blueghoul420",
            "thescaar423","kanekiken426","swagkaneki429", "kanekitokyoghoul432", "kakujakaneki435", "kanekiken438", "kenkaneki441",
            "kanekiken444", "kanekiken447","girlkaneki450","flamehugoghoul453",  "kenkaneki456", "kenkaneki459", "nagisamakenaki462",
            "kenkaneki468", "kenkaneki471", "anteikuuniform480", "anotherboi483", "kanekikenedit1489", "aveto492", "rinatsuka495",
            "werewolfkaneki498", "edit504", "kanekicombatsuit507","kanekikun510","kanekikun513","tokyoghoulkaneki516","kanekikentqmm519",
            "kanekiken522","kanekiken525","kanekikun528","kanekifemaletokyoghoul531","kanekikenkagune534","kaneki543","kenkanekimex546",
            "derpkenkanekitokyoghoul552","tokyoghoulkaneki555","halloweenkanga558","kidnappedkaneki561","kaneki564","quickkanekimeh567",
            "kidnappedkaneki570","kanekikun573","maskonkanekiken576","femalekaneki579","femalekaneki582","skindealvaro585","ghoul588",
            "kaneki591","kanekizeston594","kanekinatanfixata100percento597","kanekinatanfixata600","kanekiwithredhair603",
            "whitehairkanekiwerewolf606","kenkaneki609","kenkaneki612","kanekiken615","kanekikenpurpleeyes618","ir_elockwithtokyoghoulmask621",
            "kenkaneki624","kanekiadadadadadad630","ghoul_qwerty633","kaneki636","kenkaneki639","bunnymask642","femkanekilol645","my1skin648",
            "kaneki654","kaneki657","misakakaneki660","kaneki663","blooooooooooooodykanekiedit666","kaneki669", "kanekiken672","xxkanekikenxx675",
            "kaneki678", "hensesankeiremake681","kenkaneki684", "kenkaneki687","femalekaneki690", "kanekinatan2693", "mykaneki696", "kanekikencasual2702",
            "kaneki705", "gaykaneki708", "kenkaneki711", "kenkaneki714", "smalledits717", "kanekiken723", "kanekigirl726", "kaneki732", "tokyoghoulgirl735",
            "kaneki738", "kanekiyt741", "kanekiskull744", "kanekiibanderas747", "kanekidino753", "tokyoghoulkinda756", "wolfdrakonkaneki759","kaneki762",
            "kanekilunessie765","jacketkaneki768","kanekiv1774","purpleghoul777","kenkanekihuman780","onlyedits783","reedit786","femkanekiupdated789",
            "kenkanekiedit792","femalekaneki795","hitlerken798","kenkanekiv2801","kanekiytxx804","kenaki807","anothaone813","girlkaneki816","kaneki819",
            "femalekanekiagain822","babykaneki825","kenkaneki828","eyepatch831","femalekaneki834","kakujakenkaneki837","kaneki840","tokyoghoulkanekiwerewolffullghoul843",
            "infernalesp846","tokyoghoulkanekiwithmask849","mytwosidedocxx852","kanekikenpeverison855","kanekiskinthing858","kanekikenv1861","kanekikenunmasked864",
            "kanekikenbylean867","girlkanei870","kantamorira873","kanekiken876","kanekipvp879","kensans882","kensans885","kenkanekiultimeversion888","kanekimrhasmandd891",
            "femalekaneki894","kaneki897","kaneki900","kenkaneki903","fixedkaneki906","kenkaneki909","kenkaneki3912","kenkaneki915","coolderpysmile918","kenkanekiedit921",
            "kenkaneki924","nekokanekiken927","hm930","iceskanekiskin933","kanekigenderbender936","wolfboytransformation939","kanekinatan942","hoodiekaneki945","tokyoghoul948",
            "genderbentkaneki951","crosssanskaneki954","kenkaneki957","kenkanekiv2960","halfmehalfkaneki963","remade966","kanekiclawlessedit969","shadowkaneki7w7972","kaneki975",
            "kaneki978","kaneki981","purplekanekiforpurplemaruku984","purplekanekiforpurplemaruku987","kanekiretrasado990","kanekikenanteiku993","patkaneki996","kanekigirl999",
            "kanekitokyoghoul1002","kanekiken1005","mytgskin1008","kaneki1011","foxkaneki1014","kanekikunporalejoassasin1017","blazel861020","kenkaneki1023","tiff1026",
            "kaneki_raposita1029","editedgirlwmask1032","kanekifigoperanimazioni1035","kanekiorigiri1038","kaneki1041","gamerkaneki1044","kenkanekicreadoporsalvi1047",
            "kenkanekicreadoporsalvi1050","boy1053","tokyoghoulkaneki1056","kenkaneki1059","kanekipotted1062","sunsethoodiegirlfromtokyoghoul1065",
            "modernkaneki1068","kanekimodern1071", "chooopsmazk1077","redhairedkanekijasonbattleoutfit1080","mask1083","kanekighoul21086","kanekikenhalfghoul1089",
            "kanekiken_kun1092","galoreformed1095","kenkeneki1098","kanekiken1101","kanekitokyoghoul1104","kaneki1107","kanekiken1110","kanekiorig1113",
            "kanekipvpedit1116","kanekiken1119","kanekigirlstiles1122","kanekiderp1125","kanekigirledit1128","bathingsuitkaneki1131","sqrktheghoul1134",
            "vittokaneki1137","zhakille_1140","kenkaneki1143","kaneki1146","kanekigames1155","kaneki1158","kenkanekigirl1161","kanekifigoaggiornata31164",
            "girlkaneki1167","kaneki1170","kenkaneki1173","myself1179","tokyoghoulkanekigirl1182","thedarkshadowytskin1185","kaneki1188","tornclothskenkaneki1191",
            "kanekiken1194","kanekianteku1197","kaneki1200","cmrkaneki1203","kenkaneki1206","kanekikenschoolrequest1209","deadkaneki1215","flashkanekithing1218",
            "kanekiflashhybrid1221","kanekiken1224","kaneki1227","kanekiflashhybrid1230","theflashkanekithinghybrid1233","poolgameplay1236",
            "sqrkthesqrxo1245","kaneki1248","ghoul1251","normalkaneki1254","kanekigewoonfox1257","kaneki1263","kenkaneki1266","snaky1031269",
            "sqrxo1272","kaneki1275","iamghoul1278","karazx1281","thokyoblack781284","kenkanekireversion1287",
            "kanekikengirl1290","remakekanekikengirl1293","kanekigirlskin1296","ghoulgirlkaneki1299","ghoulpuppy1302","kaneki1305","kanekiuchihax1308","notmine1311","kenkaneki1314",
            "newanime1317","kaneki1320","anime1323","kenkaneki1326","kaneki1329","tokyoghoulkaneki1332","kaneki1335","notmineedit1338","kiritokaneki1341","kaneki1344","kaneki1347","kaneki1350","akaneki1353","mayli234441356","kaneki1359","kanekitokyoghoulupdatedagain1362","kanekitokyoghoulupdated1365",
            "copykanekigirl1368","kaneki1371","darkpowerwithoverlay1374","darkpower1377","theguywithouttears1380","mikaneki1383","kanekiiii1386","kanekioneeyewhitkaguneandmask1389",
            "titankaneki1392","kaneki1395","kanekigirl1398","kanekigirl1401","kanekigirl1404","kanekigirl1407","kanekichris1410","kanekiken1413","theeyepatch1419","kanekikenedited1422",
            "kenkaneki1425","kanekiken1428","ryqoo31431","femalekenkaneki1434","kanekiken1437","nekokaneki1440","bloodykaneki1446","soysenpaikanekiedit1449",
            "ghoulkaneki1452","kanekiscorpion1455","scorpionkaneki1458","kenkanekiskin1461","kanekiken1464","kaneki1467","kenkaneki1470","kanekiken1473","kanekiken1476","kaneki1479",
            "galaxyraider2631482","kenkaneki1485","tokyoghoul1488","tokyoghoulgirl1491","kanekiv21494","kanekiken1497","kaneki1500","joanthegamer_kaneki1503","kanekuken1506","mokiaishimasu1509",
            "kanekitwoeyeskaguneblue1512","bluekanekitwoeyes1515","kanekigirledit1518","kanekighoul_hd1521","slbkaneki1524","fixedjuvkaneki1527",
            "juvkaneki1530","kiritoken1533","newkeneki1536","shadowplayz_sk1539","kanekigirl1542","kaneki1548","koolkaneki1551","bluekaneki1557","kanekiken1560","kanekibutitseditedv31563",
            "kaneki1566","kanekiken1569","kaneki1572","ghoulkiritogenderbenddd1575","kenkaneki1578","kaneki1581","kaneki1584","editedkaneki1587",  "kenekipanda1590",
            "kanekiinajersey1593", "kanekigirl1596","kanekikenalexmodel1599",  "kanekiken1602","kanekiken1605", "kanekiken1608", "kanekiwolfgirl1611","tiffy1614",
            "kenkankei1617","kaneki1620","gakitoyellow1623","kanekigirl1626","kenkaneki1629",  "kaneki1632","kanekipurple1635","tokyoghoulboi1638","kanekikencasualskinedited1641",
            "kaneki1644","redhairkaneki1647","tokyoghoulrize1650", "kanekibluehood1653","kanekyyy1656","femalekenkaneki1659",  "oneeyedkingkirito1662",
              "kaneki1665", "kiritokanekimask1671","chicokaneki1674","rinandkaneki1677", "kanekiken1680",
              "skincreadoen20minutosnofake1683",  "kenkaneki1686","kaneki1689",  "realisticghoulkaneki1692","kanekichibighoul1695","kanekighoulassasin1698","tokyoghoul1701",  "whitekaneki1704",  "kaneki1707",
         "kanekicool1710","ghoul1716","pandakaneki1719","kanekimine1722","kanekiken1725","tokyoghoulkanekikendifversion1728",  "tokyoghoulkanekiken1731","kenkaneki1734","kanekiplayzmc1737","kenkaneki1740","wtfishy1743","aluhakbar1746","alguien1749","blooding1752","algoraroenelbrazo1755", "kanekitokyoghouladventurer1758", "newkankei1764",
        "kanekitokyoghoul1767",  "kenkaneki1770", "kanekiindonesia1773","kanekiv31776","kaneki1779",  "kanekieyepatchhoodiev21782","kanekieyepatchhoodiev11785","lynoxyt1788","endermankaneki1791",
        "femalekanekiken1794","kenkaneki1797","lynox1800","kaneki1803",  "kanekiinsideandout1806", "kanekitokyoghoulcrazywithinsideandout1809", "kanekibeforeandaftersplit1812",
        "nextgenkanekiskin1815", "kenkaneki1818", "realistickaneki1821",  "kaneki1824", "kanekieditedbydsenx1827",  "kiritolevi1830","kanekigirl1833",
        "ryukaneki1836","kanekiwithbandage1839","kiritoandkaneki1842",  "kenkaneki1845","kanekigirledit1848"};



    /**
     * Created in initGLSurfaceView from the current skinBitmap and handed to the surface view. The
     * preview only draws through the model this renderer holds.
     */
    public SkinRenderer renderer;
   /**
    * Set by bindDownloadButton and bindRateUpButton; each stays null until its bind method runs.
    */
   ImageView downloadButton,rateUpButton;



    /**
     * withImage decides whether the share sheet also carries a PNG of the preview or only the
     * store link. Each call replaces the earlier listener on R.id.share, so the last call decides
     * the behaviour.
     */
    public void bindShareButton(boolean withImage) {
        if (withImage) {
            ((ImageView) this.findViewById(R.id.share)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The bitmap is read when the button is tapped, not when it is bound, so
                    // whatever previewBitmap holds at tap time is what gets shared.
                    Bitmap bitmap = ActivitySkinStealerss.previewBitmap;

                    // ACTION_SEND with the Play Store page for this package name as text; the
                    // receiving app picks what it can use from the text and the stream.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    // saveBitmapToUri writes the file synchronously on the UI thread at tap time.
                    // It returns null when the write fails, and the stream extra then holds null.
                    intent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap));
                    // Receiving apps need a temporary read grant to open the FileProvider content
                    // URI; without it they cannot read the shared PNG.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // A wildcard type is used because the intent can carry both plain text and an
                    // image.
                    intent.setType("*/*");
                    // The chooser makes the user pick a target on every share instead of reusing a
                    // default app.
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
                }
            });
        } else {
            ((ImageView) this.findViewById(R.id.share)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Same intent without a stream, so only the store link text is shared.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("*/*");
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
                }
            });
        }
    }

    /**
     * Writes the bitmap to cacheDir/images/shared_image.png and returns a content URI for it, or
     * null on an IOException. The same file name is reused, so each share overwrites the previous
     * image.
     */
    public Uri saveBitmapToUri(Bitmap bitmap) {
        Uri contentUri = null;
        File imagesFolder = new File(getCacheDir(), "images");
        try {
            // The return value is ignored: mkdirs returns false when the folder already exists,
            // and the write below still works in that case.
            imagesFolder.mkdirs();
            File file = new File(imagesFolder, "shared_image.png");
            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            // The stream is flushed and closed before the URI is built, so a receiving app opens a
            // complete file.
            stream.flush();
            stream.close();
            // The authority is the package name plus ".fileprovider" (for example
            // "<package>.fileprovider"). It has to match a FileProvider declared in the manifest
            // whose paths include the cache images folder, or getUriForFile throws
            // IllegalArgumentException, which this catch does not handle.
            contentUri = FileProvider.getUriForFile(this, String.format("%s.fileprovider", getPackageName()), file);
        } catch (IOException e) {
            // The failure is only logged, and the method returns null.
            Log.d("ActivitySkins", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return contentUri;
    }

    /**
     * Each tap creates a new RateDialog and shows it with the tag "nice_dialog", so repeated taps
     * can stack dialogs.
     */
    public void bindRateUpButton() {
        rateUpButton = this.findViewById(R.id.rateUp);
        this.rateUpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RateDialog rateDialog = new RateDialog();
                rateDialog.show(SkinDetailActivity.this.getSupportFragmentManager(), "nice_dialog");
            }
        });
    }

    /**
     * The listener comes from createDownloadClickListener with this activity, which it uses for
     * the permission check.
     */
    public void bindDownloadButton(Context context) {
        this.downloadButton = this.findViewById(R.id.download);
        this.downloadButton.setOnClickListener(createDownloadClickListener(this));
    }



    /**
     * Builds the 3D preview and sizes its container. Everything runs inside one try block with an
     * empty catch, so any exception ends the method early with nothing logged, and the later
     * steps, including hiding the progress bar, are skipped.
     */
    public void initGLSurfaceView() {
        try {
            glSurfaceView = findViewById(R.id.skins);
            // The renderer takes whatever skinBitmap holds at this moment, so that static field
            // must be filled before this method runs.
            renderer = new SkinRenderer(this,ActivitySkinStealerss.skinBitmap,false);
            glSurfaceView.setZOrderOnTop(true);
            // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
            // stencil. The alpha channel is what lets the translucent format below show through.
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            // This format is replaced by TRANSLUCENT a few lines down, and the later setFormat
            // call is the one that holds.
            glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            glSurfaceView.setSkinRenderer(renderer, getResources().getDisplayMetrics().density);
            // The frame is redrawn on every vsync, not only when requestRender is called.
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            // Called again after setting the format. With the surface above the window, the
            // transparent parts of the GL frame show the activity's views beneath.
            glSurfaceView.setZOrderOnTop(true);
            renderer.model.setEnabled(true);
            progressBar = findViewById(R.id.progress);

            // Preview height follows the screen height, width the screen width, but never narrower than tall
            double screenHeight = ScreenSizeHelper.getScreenHeight(this);
            // The preview takes 52% of the screen height. Example: a 1920-pixel tall screen gives
            // 998.4, which rounds to 998.
            double height = screenHeight * 0.52;

            int i = (int) Math.round(height);


            double screenWidth = ScreenSizeHelper.getScreenWidth(this);
            // The width is 68% of the screen width. On a 1080-pixel wide screen that is 734.4,
            // which rounds to 734.
            double width = screenWidth * 0.68;
            int j = (int) Math.round(width);
            // The width is raised to match the height when the height is larger. In the example,
            // 998 > 734, so the box becomes 998 by 998.
            if (i > j) j = i;


            Log.d("ActivitySkins", "GLSurfaceView: Full height " + ScreenSizeHelper.getScreenHeight(this));
            Log.d("ActivitySkins", "GLSurfaceView: Full width " + ScreenSizeHelper.getScreenWidth(this));
            Log.d("ActivitySkins", "GLSurfaceView: height " + i);
            Log.d("ActivitySkins", "GLSurfaceView: width " + j);


            // The constructor takes width first, then height: j is the width and i is the height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    j,
                    i);

            // The second argument only needs to be non-zero for a boolean rule like
            // CENTER_HORIZONTAL, so passing the constant itself still centres the box.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_HORIZONTAL);

            // The top margin is 30% of the box height. For a height of 998 that is 299.4, which
            // rounds to 299.
            double marginTop = (i) * 0.30;
            int marginTopInt = (int) Math.round(marginTop);

            params.setMargins(0, marginTopInt, 0, 0);

            // The params are applied to the lnrr container, not to the surface view. The centring
            // rule and the margin only take effect if lnrr sits inside a RelativeLayout.
            RelativeLayout lnrr = findViewById(R.id.lnrr);
            lnrr.setLayoutParams(params);

            // Hidden once the layout is set, not when the first frame is drawn.
            progressBar.setVisibility(View.INVISIBLE);
            Log.d("ActivitySkins", "initGLSurfaceView: glSurfaceView");
        }
        catch (Exception e){}
    }

    /**
     * GLSurfaceView has to be told about onPause so it stops its render thread and releases the GL
     * context while the activity is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("ActivitySkins", "onPause: glSurfaceView.onPause()");
        if (glSurfaceView != null) {
            // Skipped when initGLSurfaceView never reached its findViewById call.
            glSurfaceView.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner view id is registered before show, so the banner is placed in R.id.adView.
        Appodeal.setBannerViewId(R.id.adView);

        // Runs on every resume with the placement name "DetailActivityBanner".
        Appodeal.show(this, Appodeal.BANNER_VIEW, "DetailActivityBanner");


        Log.d("ActivitySkins", "onResume: glSurfaceView.onResume()");
        if (glSurfaceView != null) {
            // Restarts the render thread and recreates the GL context that onPause released.
            glSurfaceView.onResume();
        }


    }



    /**
     * On Android 6.0 and later, storage needs a runtime permission. The save flow continues here
     * only when checkStoragePermission reports it as granted; otherwise this listener does nothing
     * more. On older versions the permission is granted at install, so the flow goes straight on.
     */
    public View.OnClickListener createDownloadClickListener(final Activity activity) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                if (SkinDetailActivity.this.isMarshmallowOrLater()) {
                    if (SkinDetailActivity.this.checkStoragePermission(activity)) {
                        SkinDetailActivity.this.onStoragePermissionGranted();
                    }
                } else {
                    SkinDetailActivity.this.onStoragePermissionGranted();
                }
            }
        };
    }

    /**
     * The override that PermissionActivity declares as the point where the download continues once
     * storage access is available.
     */
    @Override
    public void onStoragePermissionGranted() {
        showInterstitialThenSave();

    }

    /**
     * Both branches end by showing SaveSkinDialog with the tag "rate_dialog". An interstitial is
     * shown first only when Appodeal reports one ready to show, under the placement
     * "DownloadInter".
     */
    public void showInterstitialThenSave() {
        if (Appodeal.canShow(Appodeal.INTERSTITIAL)) {
            Appodeal.show(this, Appodeal.INTERSTITIAL, "DownloadInter");
            // Clears any interstitial listener set earlier, so no callback runs when this ad
            // closes. The dialog is opened right away rather than after the ad is dismissed.
            Appodeal.setInterstitialCallbacks(null);
            SaveSkinDialog saveSkinDialog = new SaveSkinDialog();
            saveSkinDialog.show(SkinDetailActivity.this.getSupportFragmentManager(), "rate_dialog");
        }else {
            // With no interstitial ready, the save dialog opens at once.
            SaveSkinDialog saveSkinDialog = new SaveSkinDialog();
            saveSkinDialog.show(SkinDetailActivity.this.getSupportFragmentManager(), "rate_dialog");
        }
    }


}
