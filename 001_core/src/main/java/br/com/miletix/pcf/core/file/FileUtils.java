package br.com.miletix.pcf.core.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * Thin wrappers over java.io and Commons IO. Any path passed through newFile is created as an
 * empty file if it is missing.
 */
public class FileUtils {

    private static final int BUFFER_SIZE = 4096;

    private FileUtils() {
    }

    /**
     * Copiando o arquivo para um diretorio
     * @param srcFile
     * @param destDir
     * @throws IOException
     */
    public static void copyFileToDirectory(String srcFile, String destDir) throws IOException {
        File dir = new File(destDir);
        if(!dir.exists())
            dir.mkdir();
        org.apache.commons.io.FileUtils.copyFileToDirectory(new File(srcFile), dir);
    }

    /**
     * Copiar um arquivo para outo arquivo. Cria o arquivo de destino, caso não existe.
     * @param srcFile
     * @param destFile
     * @param bufferSize
     * @throws IOException
     */
    public static void copy(String srcFile, String destFile, int bufferSize) throws IOException {
        FileUtils.copy(new File(srcFile), FileUtils.newFile(destFile), bufferSize);
    }

    /**
     * Copiar um arquivo para outo arquivo. Cria o arquivo, caso não existe.
     * @param src
     * @param dest
     * @param bufferSize
     * @throws IOException
     */
    public static void copy(File src, File dest, int bufferSize) throws IOException {
        // Opening the output truncates an existing destination file. Both streams are closed even
        // when the copy fails.
        try (FileInputStream fis = new FileInputStream(src); FileOutputStream fos = new FileOutputStream(dest)) {
            FileUtils.copy(fis, fos, bufferSize);
        }
    }

    /**
     * Copiar um arquivo para outo stream
     * @param srcFile
     * @param outputStream
     * @param bufferSize
     * @throws IOException
     */
    public static void copy(String srcFile, OutputStream outputStream, int bufferSize) throws IOException {
        try (FileInputStream fis = new FileInputStream(srcFile)) {
            FileUtils.copy(fis, outputStream, bufferSize);
        }
        // The caller's stream is closed here, so it cannot be written after this call.
        outputStream.close();
    }

    /**
     * Copiar um stream para outo arquivo. Cria o arquivo caso não existe.
     * @param inputStream
     * @param destFile
     * @param bufferSize
     * @throws IOException
     */
    public static void copy(InputStream inputStream, String destFile, int bufferSize) throws IOException {
        // The caller's input stream is also closed by the stream copy.
        try (FileOutputStream fos = new FileOutputStream(FileUtils.newFile(destFile))) {
            FileUtils.copy(inputStream, fos, bufferSize);
        }
    }

    /**
     * Copiar um arquivo para outo arquivo. Cria o arquivo de destino caso não existe.
     * @param srcFile
     * @param destFile
     * @throws IOException
     */
    public static void copy(String srcFile, String destFile) throws IOException {
        FileUtils.copy(srcFile, destFile, BUFFER_SIZE);
    }

    /**
     * Copiar um arquivo para outo arquivo. Cria o arquivo caso não existe.
     * @param src
     * @param dest
     * @throws IOException
     */
    public static void copy(File src, File dest) throws IOException {
        FileUtils.copy(src, dest, BUFFER_SIZE);
    }

    /**
     * Copiar um arquivo para outo stream
     * @param srcFile
     * @param outputStream
     * @throws IOException
     */
    public static void copy(String srcFile, OutputStream outputStream) throws IOException {
        FileUtils.copy(srcFile, outputStream, BUFFER_SIZE);
    }

    /**
     * Copiar um stream para outo arquivo. Cria o arquivo caso não existe.
     * @param inputStream
     * @param destFile
     * @throws IOException
     */
    public static void copy(InputStream inputStream, String destFile) throws IOException {
        FileUtils.copy(inputStream, destFile, BUFFER_SIZE);
    }

    /**
     * Copiar um stream para outo stream
     * @param inputStream
     * @param outputStream
     * @param bufferSize
     * @throws IOException
     */
    public static void copy(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        // Closes both streams it is given, including ones owned by the caller. A negative
        // bufferSize throws NegativeArraySizeException. A zero one copies nothing.
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        BufferedOutputStream bos = new BufferedOutputStream(outputStream);
        byte[] buf = new byte[bufferSize];
        int len;
        // read returns -1 at end of stream. The > 0 test also stops on 0, which only a zero-length
        // buffer produces.
        while ((len = bis.read(buf)) > 0)
            bos.write(buf, 0, len);
        bos.flush();
        bos.close();
        bis.close();
    }

    /**
     * Cria um novo File (simular um new File(srcFile))
     * @param srcFile
     * @return
     * @throws IOException
     */
    public static File newFile(String srcFile) throws IOException {
        // createNewFile does nothing when the file already exists. It throws IOException when the
        // parent directory is missing.
        File file = new File(srcFile);
        if(!file.exists())
            file.createNewFile();
        return file;
    }

    /**
     * Delete o File
     * @param file
     */
    public static void delete(File file) throws IOException {
        // deleteQuietly ignores a null file and any failure, so nothing here reports that a delete
        // did not happen.
        org.apache.commons.io.FileUtils.deleteQuietly(file);
    }

    /**
     * Delete o File a partir do caminho informado
     * @param srcFile
     * @throws IOException
     */
    public static void delete(String srcFile) throws IOException {
        // A missing path is first created empty and then deleted, so the net effect on disk is
        // none.
        FileUtils.delete(FileUtils.newFile(srcFile));
    }

    /**
     * Retorna o diretorio de temp do sistema operacional
     * @return
     */
    public static File getTempDirectory() {
        return org.apache.commons.io.FileUtils.getTempDirectory();
    }

    /**
     * Verifica a existencia de um arquivo
     * @param pathname
     * @return
     */
    public static boolean checkFileExist(String pathname) {
        return new File(pathname).exists();
    }

    /**
     * retorna o diretório do usuário
     * @return
     */
    public static File getUserDirectory() {
        return org.apache.commons.io.FileUtils.getUserDirectory();
    }

    /**
     * Cria um novo arquivo de acordo a extensão informada
     * @param extension
     * @return O arquivo novo. Nulo, em caso de erro
     */
    public static File randomFile(String extension) {
        // A null extension fails here with IllegalArgumentException, before the try, instead of
        // returning null.
        Assert.notNull(extension, "Informe a extenção do arquivo temporário");
        try {
            // The dot is added unless the extension starts with one: "txt" and "tar.gz" become
            // ".txt" and ".tar.gz".
            String ext = extension.startsWith(".") ? extension : ".".concat(extension);
            String filename = FileUtils.getTempDirectory().getPath() + File.separator + UUID.randomUUID() + ext;
            return FileUtils.newFile(filename);
        } catch (IOException e) {
            // I/O failures are only logged, and the method returns null, so callers must check for
            // it.
            LoggerFactory.getLogger(FileUtils.class).error(e.getMessage());
            return null;
        }
    }

    /**
     * Cria um novo arquivo na pasta temporária de acordo com o nome informado
     * @param filename
     * @return
     * @throws IOException
     */
    public static File newFileTempDirectory(String filename) throws IOException {
        // The filename is appended as is. Subdirectories named in it must already exist under the
        // temp directory.
        return FileUtils.newFile(FileUtils.getTempDirectory().getPath() + File.separator + filename);
    }
}
