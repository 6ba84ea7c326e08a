package ir.mellalix.zip;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * Setters for compression, level, encryption and key strength take the public int constants below.
 * CreateZip treats 0 as "not set" and keeps its default for that option; a compression method
 * counts as set once SetCompressionMethod ran, so COMP_STORE (0) stores.
 */
@BA.Version(2.00f)
@BA.ShortName("MellalixZIP")
public class MellalixZip extends AbsObjectWrapper<ZipFile> {
	private BA ba;
	private String EventName;
	private String Dir;
	private Boolean IsFirsTime = true;
	private Boolean RunInThread = true;
	/**
	 * CreateZip encrypts only when the password differs from this initial value, so an untouched
	 * instance builds an unencrypted archive.
	 */
	private String PassWord = "null";
	public String LastErrorMessage;
	private int EncryptionMethod1;
	private int CompressionMethod1 = -1;
	private int AesKeyStrength1;
	private int CompressionLevel1;
	public int AES_STRENGTH_128 = Zip4jConstants.AES_STRENGTH_128;
	public int AES_STRENGTH_192 = Zip4jConstants.AES_STRENGTH_192;
	public int AES_STRENGTH_256 = Zip4jConstants.AES_STRENGTH_256;
	public int COMP_AES_ENC = Zip4jConstants.COMP_AES_ENC;
	public int COMP_DEFLATE = Zip4jConstants.COMP_DEFLATE;
	public int COMP_STORE = Zip4jConstants.COMP_STORE;
	public int ENC_METHOD_AES = Zip4jConstants.ENC_METHOD_AES;
	public int ENC_METHOD_STANDARD = Zip4jConstants.ENC_METHOD_STANDARD;
	public int ENC_NO_ENCRYPTION = Zip4jConstants.ENC_NO_ENCRYPTION;
	public int DEFLATE_LEVEL_FASTEST = Zip4jConstants.DEFLATE_LEVEL_FASTEST;
	public int DEFLATE_LEVEL_MAXIMUM = Zip4jConstants.DEFLATE_LEVEL_MAXIMUM;
	public int DEFLATE_LEVEL_NORMAL = Zip4jConstants.DEFLATE_LEVEL_NORMAL;
	public int DEFLATE_LEVEL_FAST = Zip4jConstants.DEFLATE_LEVEL_FAST;
	public int DEFLATE_LEVEL_ULTRA = Zip4jConstants.DEFLATE_LEVEL_ULTRA;
	public int RESULT_SUCCESS;
	public int RESULT_ERROR;
	public int RESULT_WORKING;
	public int RESULT_CANCELLED;
	private ProgressMonitor progressMonitor;

	/**
	 * initialize the zip class ! and activate your event !
	 * @param ba application
	 * @param Dir folder of the zip file
	 * @param FileName name of the zip file
	 * @param EventName event name
	 */
	public void Initialize(BA ba, String Dir, String FileName, String EventName)
			throws ZipException, IOException {
		this.ba = ba;
		this.Dir = Dir;
		// Lowercased because event subs are looked up by lowercase name, e.g.
		// "<eventname>_zipdone".
		this.EventName = EventName.toLowerCase(BA.cul);
		setObject(new ZipFile(getRealPath(Dir, FileName)));

	}

	/**
	 * Refuses an entry whose resolved path leaves the destination. Both paths are made canonical
	 * first, so "../" parts and links are resolved before comparing.
	 */
	private void checkEntryPath(String destination, String entryName) throws ZipException {
		try {
			String base = new java.io.File(destination).getCanonicalPath();
			String target = new java.io.File(destination, entryName).getCanonicalPath();
			// The trailing separator stops a sibling such as "/data/out2" from matching base
			// "/data/out". An entry resolving to the base itself is allowed.
			String prefix = base.endsWith(java.io.File.separator) ? base : base + java.io.File.separator;
			if (!target.equals(base) && !target.startsWith(prefix)) {
				throw new ZipException("entry is outside of the target folder: " + entryName);
			}
		} catch (IOException e) {
			// Wrapped so callers only need to handle ZipException.
			throw new ZipException(e);
		}
	}

	private String getRealPath(String dir, String fileName) throws IOException {
		// When assets come from a virtual assets folder, the archive is opened from its unpacked
		// copy there, not from the assets path.
		if (dir.equals(File.getDirAssets()) && File.virtualAssetsFolder != null) {
			return File.Combine(File.virtualAssetsFolder,
					File.getUnpackedVirtualAssetFile(fileName));
		} else
			return File.Combine(dir, fileName);
	}
	
	/**
	 * whether zip4j runs the operations in a background thread
	 * @param RunInThred default: True
	 */
	public void setRunInThread(Boolean RunInThred){
		this.RunInThread = RunInThred;
	}
	
	
	/**
	 * password used for encrypted archives
	 * @param Password password
	 */
	public void setPassWord(String Password){
		this.PassWord = Password;
	}
	
	/**
	 * extract all files, with the password if the archive is encrypted
	 * @param Destination where must extract files
	 */
	public void ExtractAll(String Destination) {
		// Cleared first, so after the call an empty value means no ZipException was caught.
		LastErrorMessage = "";
		try {
			getObject().setRunInThread(RunInThread);
			if (getObject().isEncrypted()) {
				getObject().setPassword(PassWord);
			}
			// Every entry is checked before anything is written, so one entry outside the
			// destination means nothing is extracted.
			java.util.List headers = getObject().getFileHeaders();
			if (headers != null) {
				for (Object header : headers) {
					checkEntryPath(Destination, ((FileHeader) header).getFileName());
				}
			}
			getObject().extractAll(Destination);
			progressMonitor = getObject().getProgressMonitor();
			// zip4j 1.3.3 leaves a synchronous extractAll in the busy state: end it here.
			if (!RunInThread) progressMonitor.endProgressMonitorSuccess();
			// While the monitor reports busy, each pass raises "_zipdone" with the current file
			// name and percent, and the call does not return until the monitor leaves that state.
			while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
				ba.raiseEventFromDifferentThread(getObject(), null, 0,
						(EventName + "_zipdone"), false,
						new Object[]{progressMonitor.getFileName(),progressMonitor.getPercentDone()});
			}
			// zip4j resets the percent when it ends, so a last event reports the end: 100 unless it failed.
			ba.raiseEventFromDifferentThread(getObject(), null, 0, (EventName + "_zipdone"), false,
					new Object[]{getObject().getFile().getName(), progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR ? 0 : 100});
		} catch (ZipException e) {
			// Keeps the text from the last colon on, e.g. "...: some message" becomes ": some
			// message".
			BA.Log("ExtractAll Error " + e.toString().substring(e.toString().lastIndexOf(":")));
			LastErrorMessage = "ExtractAll Error " + e.toString().substring(e.toString().lastIndexOf(":"));
		}
	}
	
	/**
	 * to add comment to archive
	 * @param Comment String contain
	 */
	public void setComment(String Comment){
		try {
			getObject().setComment(Comment);
		} catch (ZipException e) {
			LastErrorMessage = e.getMessage();
		}
	}
	/**
	 * Use null to return main archive comment
	 * @param Comment String
	 * @return String contain comment
	 */
	public String GetComment(String Comment){
		String s = null;
		try {
			// A non-null argument is passed to ZipFile.getComment(String), and null selects the
			// archive's main comment. Returns null if reading fails.
			if(Comment != null){
			s = getObject().getComment(Comment);}
			else{
				s = getObject().getComment();
			}
		} catch (ZipException e) {
			LastErrorMessage = e.getMessage();
		}
		return s;
	}
	
	/**
	 * add Folder to your zip file !
	 * @param Path directory path
	 */
	public void AddFolder(String Path){		
	// Archives under the assets directory cannot be written, so this throws before any work is
	// done.
	if(Dir == File.getDirAssets()){
		throw new IllegalStateException("Assets folder not supports this type of operation ! \n move or copy your zip file to another location and try again .");}
		LastErrorMessage = "";
		getObject().setRunInThread(RunInThread);
		ZipParameters params = new ZipParameters();
		// Fixed deflate at level 5. The Set... options apply only to CreateZip.
		params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
		params.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
		ArrayList filesToAdd = new ArrayList();
		try {
			getObject().addFolder(Path, params);
		} catch (ZipException e) {
			// An error is only recorded, and the progress loop below still runs.
			LastErrorMessage = e.getMessage();
		}		
		ProgressMonitor progressMonitor = getObject().getProgressMonitor();
		while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
			ba.raiseEventFromDifferentThread(getObject(), null, 0,
					(EventName + "_zipdone"), false,
					new Object[]{progressMonitor.getFileName(),progressMonitor.getPercentDone()});
		}			
		
	}
	
	/**
	 * this method for add a list of file to your zip file !
	 * @param Files List of files
	 */
	public void AddFiles(anywheresoftware.b4a.objects.collections.List Files){
		if(Dir == File.getDirAssets()){
			throw new IllegalStateException("Assets folder not supports this type of operation ! \n move or copy your zip file to another location and try again .");}
		LastErrorMessage = "";
		getObject().setRunInThread(RunInThread);
		ZipParameters params = new ZipParameters();
		params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
		params.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
		ArrayList filesToAdd = new ArrayList();
		for(Object Path : Files.getObject()){
			filesToAdd.add(new java.io.File((String)Path));
			BA.Log((String) Path);
		}
		try {
			getObject().addFiles(filesToAdd, params);
		} catch (ZipException e) {
			LastErrorMessage = e.getMessage();
		}		
		ProgressMonitor progressMonitor = getObject().getProgressMonitor();
		while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
			ba.raiseEventFromDifferentThread(getObject(), null, 0,
					(EventName + "_zipdone"), false,
					new Object[]{progressMonitor.getFileName(),progressMonitor.getPercentDone()});
		}				
	}
	
	/**
	 * get result of the last operation on the archive !
	 */
	public int getResult(){
		
		// The RESULT_ fields get their values only here, so they all read 0 until getResult has
		// run once.
		RESULT_ERROR = ProgressMonitor.RESULT_ERROR;
		RESULT_SUCCESS = ProgressMonitor.RESULT_SUCCESS;
		RESULT_WORKING = ProgressMonitor.RESULT_WORKING;
		RESULT_CANCELLED = ProgressMonitor.RESULT_CANCELLED;

		return getObject().getProgressMonitor().getResult();
	}
	
	/**
	 * remove a file from zip file !
	 * @param Name name of file
	 */
	public void RemoveFiles(String Name){
		LastErrorMessage = "";
		try {
			getObject().setRunInThread(RunInThread);
			if (getObject().isEncrypted()) {
				getObject().setPassword(PassWord);
			}
			getObject().removeFile(Name);
			ProgressMonitor progressMonitor = getObject().getProgressMonitor();
			while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
				ba.raiseEventFromDifferentThread(getObject(), null, 0,
						(EventName + "_zipdone"), false,
						new Object[]{progressMonitor.getFileName(),progressMonitor.getPercentDone()});				
			}
		}catch (ZipException e1) {
			e1.printStackTrace();
			LastErrorMessage = "ExtractFiles Error " + e1.toString().substring(e1.toString().lastIndexOf(":"));
		}
	}
	
	/**
	 * extract a file from zip file to destination with the set password
	 * @param Name of file
	 * @param Destination of file
	 */

	public void ExtractFiles(String Name, String Destination) {
		LastErrorMessage = "";
		try {
			getObject().setRunInThread(RunInThread);
			if (getObject().isEncrypted()) {
				getObject().setPassword(PassWord);
			}
			// Checked before extracting, so a name that resolves outside Destination writes
			// nothing.
			checkEntryPath(Destination, Name);
			getObject().extractFile(Name, Destination);
			ProgressMonitor progressMonitor = getObject().getProgressMonitor();
			while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
				ba.raiseEventFromDifferentThread(getObject(), null, 0,
						(EventName + "_zipdone"), false,
						new Object[]{progressMonitor.getFileName(),progressMonitor.getPercentDone()});							
			}
		}catch (ZipException e1) {
			e1.printStackTrace();
			LastErrorMessage = "ExtractFiles Error " + e1.toString().substring(e1.toString().lastIndexOf(":"));
		}
	}
	
	/**
	 * check if zip file is encrypted Or not
	 * @return encrypted or not
	 */
	public Boolean getIsEncrypted(){
		// Reports false when the check throws. The error is only logged, and LastErrorMessage is
		// left unchanged.
		Boolean Result = false;
		try {
			Result = getObject().isEncrypted();
		} catch (ZipException e) {
			BA.LogError(e.getMessage());
		}return Result;
	}
	
	/**
	 * check if zip file is valid or not
	 * @return zip file is valid or not
	 */
	public Boolean getIsValidZipFile(){
		return getObject().isValidZipFile();
	}
	
	/**
	 * converts a size in bytes to a readable text
	 * @param bytes size in bytes
	 * @param si true for units of 1000, false for units of 1024
	 * @return a number with unit name like kB or KiB or MB
	 */
	public String LongConvertor(long bytes, boolean si) {
	    // Example: 1536 with si false gives exp 1 and "1.5 KiB". 1500 with si true gives "1.5 kB".
	    // The prefix table reaches exa, which covers the whole long range.
	    int unit = si ? 1000 : 1024;
	    // Values below one unit, including negatives, are returned as a plain byte count.
	    if (bytes < unit) return bytes + " B";
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
	    // String.format uses the default locale, so the decimal mark may be a comma.
	    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
	
	/**
	 * a method for choose a compression method 
	 * @param Compress_Method number of variable
	 */
	public void setSetCompressionMethod(int Compress_Method){
		this.CompressionMethod1 = Compress_Method;
	}
	/**
	 * a method for choose a Level of compression 
	 * @param Level_Compress CompressionLevel number of variable
	 */
	public void setSetCompressionLevel(int Level_Compress){
		this.CompressionLevel1 = Level_Compress;
	}
	
	/**
	 * a method for choose a Encryption Method
	 * @param Encryption_Method variable of methods
	 */
	public void setSetEncryptionMethod(int Encryption_Method){
		this.EncryptionMethod1 = Encryption_Method;
	}
	/**
	 * a method for choose a Strength of Encryption 
	 * @param Key_Strength Strength of Key
	 */
	public void setSetAesKeyStrength(int Key_Strength){
		this.AesKeyStrength1 = Key_Strength;
	}
	
	/**
	 * Get a list contain name of files in zip file
	 * @return list of names zip file
	 * @throws ZipException 
	 */
	public anywheresoftware.b4a.objects.collections.List GetFileHeaders() throws ZipException{
			anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
			list.Initialize();

			java.util.List fileHeaderList = null;
				try {
					fileHeaderList = getObject().getFileHeaders();
			} catch (ZipException e) {
				e.printStackTrace();
				throw e;
			}
			assert fileHeaderList != null;
			for (int i = 0; i <= fileHeaderList.size() - 1; i++) {
				FileHeader fileHeader = (FileHeader) fileHeaderList.get(i);
				list.Add(fileHeader.getFileName());
			}
			
			return list;
	}
	
	/**
	 * 
	 * @param Path file
	 * @return true or false
	 */
	private Boolean isDirectory(String Path) {
	    return new java.io.File(Path).isDirectory();
	}
	
	/**
	 * Create Zip file from a list of files or folder ! 
	 * @param Files files or folder
	 */
	public void CreateZip(anywheresoftware.b4a.objects.collections.List Files) {
		// Starts every build with an empty error and the chosen Set... options applied over
		// deflate level 5.
		IsFirsTime = true;
		LastErrorMessage = "";
		try {
			getObject().setRunInThread(RunInThread);
			ZipParameters params = new ZipParameters();
			params.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			params.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
			if(CompressionLevel1 != 0){
			params.setCompressionLevel(CompressionLevel1);}
			if(CompressionMethod1 != -1){
			params.setCompressionMethod(CompressionMethod1);}
			if(AesKeyStrength1 != 0){
			params.setAesKeyStrength(AesKeyStrength1);}
			if (PassWord != null && PassWord != "null") {			
					params.setEncryptFiles(true);
					if(EncryptionMethod1 != 0){
					params.setEncryptionMethod(EncryptionMethod1);
					}
					else{
						// Without a chosen method, encryption method 0 (ENC_METHOD_STANDARD) is
						// used.
						params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
					}
					params.setPassword(PassWord);
			}
			// An existing archive is deleted, so the result holds only the listed items rather
			// than appending to old content.
			if (getObject().getFile().exists()) {
				getObject().getFile().delete();
				}
			ArrayList filesToAdd = new ArrayList();
			ProgressMonitor progressMonitor = getObject().getProgressMonitor();
			for(int i = 0 ; i <= Files.getSize()-1;i++){
				// Folders are added one by one as they are met, each waited for as in AddFolder.
				// Plain files are collected and added together in a single call after the loop.
				if(isDirectory(Files.Get(i).toString())){
					getObject().addFolder(Files.Get(i).toString(), params);
					while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
						ba.raiseEventFromDifferentThread(getObject(), null, 0,
								(EventName + "_zipdone"), false,
								new Object[]{progressMonitor.getFileName(),progressMonitor.getPercentDone()});
					}
				}
				else{
					filesToAdd.add(new java.io.File((String) Files.Get(i)));
				}
				BA.Log(Files.Get(i).toString());
			}
			getObject().addFiles(filesToAdd, params);
			while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
				ba.raiseEventFromDifferentThread(getObject(), null, 0,
						(EventName + "_zipdone"), false,
						new Object[]{progressMonitor.getFileName(),progressMonitor.getPercentDone()});
			}		
			System.out.println("Result: " + progressMonitor.getResult());
			if (progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR) {
				if (progressMonitor.getException() != null) {
					progressMonitor.getException().printStackTrace();
				} else {
					System.err.println("An error occurred without any exception");
				}
			}
		} catch (ZipException e1) {
			
			e1.printStackTrace();
			LastErrorMessage = "CreateZip Error " + e1.toString().substring(e1.toString().lastIndexOf(":"));
		}
	}
}
