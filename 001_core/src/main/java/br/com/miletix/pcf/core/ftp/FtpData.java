/*
 * Holds the host, user, password and working directory for an FTP connection; FtpClientTest builds
 * one per client, with dados as its working directory.
 */
package br.com.miletix.pcf.core.ftp;

/**
 * Dados de acesso ao servidor FTP.
 */
public class FtpData {

	private String hostName;
	private String user;
	private String pwd;
	private String workDir;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getWorkDir() {
		return workDir;
	}

	public void setWorkDir(String workDir) {
		this.workDir = workDir;
	}
}
