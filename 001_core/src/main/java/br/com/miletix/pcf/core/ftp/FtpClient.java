/*
 * Wraps one Apache Commons Net FTPClient to delete, upload and download files and to read remote
 * file sizes on the server described by ftpData. Each public operation logs in, works relative to
 * the configured working directory and disconnects in a finally block, so no connection outlives a
 * call. download resumes a partial local file and records its progress in volatile fields. The
 * getters read these fields, so another thread can report bytes read and a percentage while a
 * download runs. Failures leave as unchecked FtpException subclasses, each with a fixed message.
 */
package br.com.miletix.pcf.core.ftp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.ConnectException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpClient {

	/**
	 * Must be set through setFtpData before any public operation, because login reads host,
	 * credentials and working directory from it.
	 */
	private FtpData     ftpData;
	/**
	 * One client is reused across calls; it is connected only between login and disconnect.
	 */
	private FTPClient ftp = new FTPClient();
	/**
	 * These progress fields are volatile so a thread polling the getters sees what the downloading
	 * thread wrote; a successful download resets them to zero and empty.
	 */
	private volatile Long totalBytesRead = 0L;
	private volatile String fileNameCurrent = "";
	private volatile Long fileSizeDownloadedCurrent = 0L;
	
	/**
	 * Connects, logs in and changes to the working directory unless it is the single backslash. A
	 * refused connection or any other failure becomes HostConnectException; NotLoggedInException
	 * is rethrown unchanged by its own catch.
	 */
	private void login(){
	
		try {
			
			ftp.connect(ftpData.getHostName());
			ftp.login(ftpData.getUser(), ftpData.getPwd());
			if(!ftpData.getWorkDir().equals("\\"))
				ftp.changeWorkingDirectory(ftpData.getWorkDir());
			// The reply code is from the last command sent, so it is the login reply or the
			// directory change reply.
			if (ftp.getReplyCode() == FTPReply.NOT_LOGGED_IN) throw new NotLoggedInException();
		
		}catch (ConnectException cex) {
			throw new HostConnectException();
		}catch (NotLoggedInException ex) {
			throw ex;
		}catch (Exception ex) {
			throw new HostConnectException();
		}
	}
	
	/**
	 * Logs out and disconnects only when connected, so a call after a failed connect does nothing;
	 * any error while closing becomes HostConnectException.
	 */
	private void disconnect(){
		
		try {

			if (ftp.isConnected()) {
				ftp.logout();
				ftp.disconnect();
			}
			
		} catch (Exception ex) {
			throw new HostConnectException();
		}
	}
		
	/**
	 * The FtpException subclasses thrown here are unchecked, so they pass the IOException catch
	 * and still reach the disconnect in finally.
	 */
	public void delete(String pathname){
		try {
			
			login();
			FTPFile [] filesToDelete = ftp.listFiles(pathname);
			if(filesToDelete.length == 0)
				throw new NotFileExistsException();

			boolean deleteFile= ftp.deleteFile(pathname);
			// The reply is checked before the boolean result, so a permission refusal gets its own
			// exception.
			if(ftp.getReplyCode() == FTPReply.FILE_UNAVAILABLE)
				throw new DeletePermissionDeniedExeception();

			if(!deleteFile)
				throw new DeleteFileException();				
		
		}catch(IOException ioex){
			throw new DeleteFileException();
		}finally{
			disconnect();
		}
	}

	/**
	 * storeFile reads localStream, but it is not closed here, so the caller keeps ownership of it.
	 */
	public void upload(String remoteFileName,InputStream localStream){
		try {

			login();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.storeFile(remoteFileName,localStream);
			// A 550 reply means the server refused the store, so it is reported as a permission
			// denial.
			if (ftp.getReplyCode() == FTPReply.FILE_UNAVAILABLE)
				throw new UploadPermissionDeniedExeception();
			// Only transfer complete counts as success. Any other reply fails the upload.
			if (ftp.getReplyCode() != FTPReply.CLOSING_DATA_CONNECTION)
				throw new UploadFileException();
			
		}catch(IOException ioex){
				throw new UploadFileException();
		}finally{
			disconnect();
		}
	}
	
	/**
	 * Any failure, including HostConnectException or NotLoggedInException from login, is rethrown
	 * as GetFileException.
	 */
	public void download(String pathSaveFile,String fileName){
		try {

			login();
			boolean append = false;
			long offset = 0;
			long size = 0;

			// an existing local file is resumed from its current length
			File file = localFile(pathSaveFile, fileName);
			// Example: a local file of 400 bytes sets append and a restart offset of 400, so the
			// server sends from byte 400 and the new bytes follow the existing ones.
			if (file.exists()) {
				append = true;
				size = file.length();
				offset = size;
			}
			
			// Counting starts at the local length, so progress covers the whole file and not only
			// the bytes of this call.
			totalBytesRead = size;
			fileNameCurrent = fileName;
			// The remote size is fetched now, while connected, so getPercentageDownloaded has a
			// denominator. A size left by a failed download is not reused.
			fileSizeDownloadedCurrent = 0L;
			getFileSizeDownloadedCurrent();
			
			// Binary, as upload: byte offsets and progress count the file's own bytes.
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.setRestartOffset(offset);
			try (InputStream inputFileStream = ftp.retrieveFileStream(fileName);
					OutputStream out = new FileOutputStream(file,append)) {
				int bytesRead = 0;
				byte[] bytes = new byte[1024];
				// Copies in chunks of up to 1024 bytes, and each chunk advances totalBytesRead for
				// pollers.
				while ((bytesRead = inputFileStream.read(bytes)) != -1) {
					out.write(bytes, 0, bytesRead);
					totalBytesRead += bytesRead;
				}
				out.flush();
			}
			
			totalBytesRead = 0L;
			fileNameCurrent = "";
			fileSizeDownloadedCurrent = 0L;
			
		}catch(Exception e){
			throw new GetFileException();
		}finally{
			disconnect();
		}
	}
		
	/**
	 * Canonicalizes both paths and throws IOException for a name that resolves to pathSaveFile
	 * itself or outside it, such as "." or "../x".
	 */
	private static File localFile(String pathSaveFile, String fileName) throws IOException {
		File file = new File(pathSaveFile, fileName);
		File base = new File(pathSaveFile, "").getCanonicalFile();
		File target = file.getCanonicalFile();
		if (target.equals(base) || !target.toPath().startsWith(base.toPath()))
			throw new IOException("Invalid file name: " + fileName);
		return file;
	}
		
	public long getTotalBytesRead(){
		return totalBytesRead;
	}
	
	public String getFileNameDownloadedCurrent(){
		return fileNameCurrent;
	}
	
	/**
	 * Example: 400 local bytes plus 267 read of a 1000-byte file give 667 / 1000 * 100 = 66.7,
	 * rounded half up to 67. Returns 0 while the size is unknown or zero.
	 */
	public Integer getPercentageDownloaded(){
		double br = getTotalBytesRead();
		double fs = getFileSizeDownloadedCurrent();
		if(fs <= 0)
			return 0;
		BigDecimal percentage = new BigDecimal(br / fs * 100);
		percentage = percentage.setScale(0,BigDecimal.ROUND_HALF_UP);
		return percentage.intValue();
	}
	
	/**
	 * A positive size is kept until the next download resets it. A size of zero is looked up again
	 * on each call while a file name is current, and an empty name returns 0 without contacting
	 * the server.
	 */
	public long getFileSizeDownloadedCurrent(){
		if(fileSizeDownloadedCurrent > 0)
			return fileSizeDownloadedCurrent;
		
		if(!fileNameCurrent.isEmpty()){
			fileSizeDownloadedCurrent = getFileSize(fileNameCurrent);
			return fileSizeDownloadedCurrent;
		}
		return 0L;
	}
	
	/**
	 * Compares the name, ignoring case, with each entry in a listing of the working directory and
	 * returns the first match's size, or 0 when nothing matches; a listing failure becomes
	 * GetFileSizeException.
	 */
	public long getFileSize(String fileName){
		
		// A call that logs in here also disconnects; inside a download the connection stays.
		boolean connected = ftp.isConnected();
		if(!connected){
			login();
		}

		long fileSize = 0L;
		try {
			FTPFile[] files = ftp.listFiles();
			for (int i = 0; i < files.length; i++) {
		        if(fileName.equalsIgnoreCase(files[i].getName())){
		        	fileSize = files[i].getSize();
		        	break;
		        }
			}
			
		} catch (Exception e) {
			throw new GetFileSizeException();
		} finally {
			if(!connected)
				disconnect();
		}
		
		return fileSize;
	}
	
	public FtpData getFtpData() {		
		return this.ftpData;
	}

	public void setFtpData(FtpData ftpData) {		
		this.ftpData = ftpData;
	}
	
	/**
	 * Unchecked base of every exception thrown here, so callers need no throws clause. The
	 * subclasses are inner classes, so each instance belongs to an FtpClient instance.
	 */
	public class FtpException extends RuntimeException{
		public FtpException(String msg){
			super(msg);
		}
	}	

	public class NotFileExistsException extends FtpException{
		public NotFileExistsException(){
			super("Arquivo inexistente!");
		}
	}	
	
	public class DeleteFileException extends FtpException{
		public DeleteFileException(){
			super("Não foi possível deletar arquivo!");
		}
	}

	public class DeletePermissionDeniedExeception extends FtpException{
		public DeletePermissionDeniedExeception(){
			super("Usuário sem permissão para deletar arquivo!");
		}
	}
	
	public class UploadFileException extends FtpException{
		public UploadFileException(){
			super("Não foi possível realizar upload do arquivo!");
		}
	}

	public class UploadPermissionDeniedExeception extends FtpException{
		public UploadPermissionDeniedExeception(){
			super("Usuário sem permissão para realizar upload do arquivo!");
		}
	}	

	public class HostUnderfinderException extends FtpException{
		public HostUnderfinderException(){
			super("Host desconhecido!");
		}
	}
	
	public class HostConnectException extends FtpException{
		public HostConnectException(){
			super("Não foi possível conectar no servidor!");
		}
	}
	
	public class NotLoggedInException extends FtpException{
		public NotLoggedInException(){
			super("os campos Usuário/Senha  estão invalidos!");
		}
	}

	public class LostConnectionException extends FtpException{
		public LostConnectionException(){
			super("Perdeu a conexão com o servidor ftp");
		}
	}	
	
	public class GetFileException extends FtpException{
		public GetFileException(){
			super("Não foi possível recuperar o arquivo");
		}
	}
	
	public class GetFileSizeException extends FtpException{
		public GetFileSizeException(){
			super("Não foi possível recuperar o tamanho arquivo");
		}
	}
	
	
}
