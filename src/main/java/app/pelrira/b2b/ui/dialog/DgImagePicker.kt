/*
 * Lets the user take a photo or pick one from the gallery. The result is kept as a Bitmap, a file
 * in the app's external files directory and a Base64 string. The buttons start the camera or
 * gallery activity with request code 101 or 102. onActivityResult decodes the result for the
 * matching code, writes the file, fills bitmapBase64 and passes the request code to
 * listener.onAction. The dialog is dismissed afterwards. The listener should read bitmap,
 * fileLocal and bitmapBase64 inside that callback, because the fields hold only the latest result.
 */
package app.pelrira.b2b.ui.dialog

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import app.pelrira.b2b.R
import com.vn.pelrira.core.dialogs.GTBaseDialogFragment
import com.vn.pelrira.core.utils.ViewHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class DgImagePicker : GTBaseDialogFragment(){
    companion object{
        const val PICK_IMAGE_CAMERA = 101
        const val PICK_IMAGE_GALLERY = 102
    }
    /**
     * Set only once a bitmap is obtained: the PNG bytes of that bitmap in Base64, with the line
     * breaks that Base64.DEFAULT inserts.
     */
    var bitmapBase64 = ""
    var bitmap:Bitmap? = null
    var fileLocal:File? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewHelper.ViewBuilder(rootView).sTap(R.id.btCancel){
            dismissAllowingStateLoss()
        }.sTap(R.id.btGallery){
            selectGallery()
        }.sTap(R.id.btCamera){
            selectCamera()
        }
    }

    private fun selectCamera() {
        val intent = Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, PICK_IMAGE_CAMERA)
    }

    private fun selectGallery() {
        var intent =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, PICK_IMAGE_GALLERY)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A random UUID names the saved file, so each result gets its own "<uuid>.jpeg" file and
        // earlier files are not overwritten.
        val gId  = UUID.randomUUID().toString()

        when(requestCode){
            PICK_IMAGE_CAMERA ->{
                try{
                    // The capture intent sets no output location, so the photo comes back as the
                    // small "data" Bitmap extra; a cancelled result or missing extra throws here
                    // and the catch dismisses the dialog.
                    bitmap = data!!.extras!!.get("data") as Bitmap

                    fileLocal = bitmapToFile(bitmap!!, "${gId}.jpeg")
                    val bytes = ByteArrayOutputStream()

                    if (bitmap == null) {
                        dismissAllowingStateLoss()
                    } else {
                        bitmap?.compress(Bitmap.CompressFormat.JPEG,  90, bytes)
                    }

                }catch(x:Exception){
                    x.printStackTrace()
                    dismissAllowingStateLoss()
                }

            }
            PICK_IMAGE_GALLERY ->{
                val selectedImage: Uri? = data?.data
                if (selectedImage != null){
                    // The DATA column may give a filesystem path that BitmapFactory can decode;
                    // otherwise the image is read through the content resolver.
                    val filemanagerstring = arrayOf(MediaStore.MediaColumns.DATA)

                    // Resolve the file path of the picked image
                    val cursor =
                        requireContext().contentResolver.query(selectedImage, filemanagerstring, null, null, null)
                    var filePath: String? = null
                    cursor?.use {
                        // getColumnIndex returns -1 when the column is absent; the path then stays
                        // null and the stream fallback below is used.
                        val colIndex = it.getColumnIndex(filemanagerstring[0])
                        if (it.moveToFirst() && colIndex >= 0) filePath = it.getString(colIndex)
                    }
                    // Decoding by path can give null when the path is unreadable, and then the
                    // content stream is tried instead; runCatching turns any exception there into
                    // null.
                    bitmap = filePath?.let { BitmapFactory.decodeFile(it) } // load preview image
                        ?: runCatching {
                            requireContext().contentResolver.openInputStream(selectedImage)?.use { BitmapFactory.decodeStream(it) }
                        }.getOrNull()
                    if (bitmap != null){
                        // Scales to exactly 400 x 400 without keeping the aspect ratio, so a 4000
                        // x 3000 photo is stretched into a square; filter false skips bilinear
                        // smoothing.
                        bitmap = Bitmap.createScaledBitmap(bitmap!!, 400, 400, false)
                        fileLocal = bitmapToFile(bitmap!!,"${gId}.jpeg")
                    }else{
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        // Only a non-null bitmap is reported; the request code, 101 or 102, tells the listener
        // which source was used.
        if (bitmap != null){
            bitmapBase64 = bitmap64(bitmap)!!
            listener.onAction(requestCode)
        }
        // The dialog closes in every case, after the listener has run.
        dismissAllowingStateLoss()
    }
    private fun bitmap64(bm: Bitmap?): String? {

        if (bm == null)
            return null
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b = baos.toByteArray()
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    /**
     * Writes PNG bytes even though the name ends in .jpeg, and PNG ignores the quality of 0. The
     * result is null only if the exception comes before the File is built; a failed write still
     * returns the File.
     */
    private fun bitmapToFile(bitmap:Bitmap, fileNameToSave:String):File?{
        var file:File? = null
        try {
            file = File(requireActivity().getExternalFilesDir(null)!!.absolutePath + File.separator + fileNameToSave)
            file.createNewFile()

            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 , bos)
            val bitmapdata = bos.toByteArray()

            FileOutputStream(file).use { fos ->
                fos.write(bitmapdata)
                fos.flush()
            }
        }catch (e:Exception) {
            e.printStackTrace()
        }

        return file
    }

    /**
     * Layout supplying btCancel, btGallery and btCamera for the view builder.
     */
    override fun onGetLayoutId(): Int {
        return R.layout.dg_select_image
    }

}
