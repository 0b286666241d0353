/*
 * Runs a registration dialog that collects contact details and a license number, shows a generated
 * workstation code and accepts an access code that unlocks this machine. saveData writes the form
 * to a registration file before the Exit, Print Setup, Print, Save and Register actions and on a
 * successful Confirm. initControls reads that file back in the same line order, so the two methods
 * must change together. The same details are rendered three ways: as a text file for e-mail, as a
 * URL-encoded request to a server script, and as one printed page, each wrapping comments in its
 * own way. Document listeners keep the buttons enabled only while the required fields are filled.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Implements Printable so the Print button can hand this dialog itself to a PrinterJob;
 * BasicDialog supplies the dialog window, the accept button and the message handler used below.
 */
public class Registration extends BasicDialog implements Printable {
	// ============================= СТАТИЧЕСКИЕ ПОЛЯ ==========================
		// Strings
	public static final String STR_SENDING			= "Sending registration form...";
	public static final String STR_SENT				= "Registration form successfully sent.";
	public static final String STR_WAIT_FOR_EMAIL	= "Please wait for e-mail with the access code.";
	public static final String STR_ERROR			= "Error occurred while sending registration form.";
	public static final String STR_REGISTRATION		= "OLIGO 7 Customer Registration";
	public static final String STR_PI				= "Principal Investigator or Manager's Name: ";
	public static final String STR_INSTITUTION		= "Institution and Department: "	;
	public static final String STR_ADDRESS			= "Address: ";
	public static final String STR_PHONE			= "Phone Number: ";
	/**
	 * The lowercase labels are shorter variants used only on the printed page, where values line
	 * up in a column after the label width.
	 */
	public static final String STR_phone			= "Phone: ";
	public static final String STR_FAX				= "Fax Number: ";
	public static final String STR_fax				= "Fax : ";
	public static final String STR_EXT				= "Ext.: ";
	public static final String STR_EMAIL			= "E-Mail: ";
	public static final String STR_COMMENTS			= "Comments: ";
	public static final String STR_LICENSE_NUMBER	= "License #: ";
	public static final String STR_WORKSTATION_CODE	= "Workstation Code: ";
	public static final String STR_ACCESS_CODE		= "Access Code: ";
	public static final String STR_JAVA_VER			= "Java Version: ";
	public static final String STR_OS				= "OS: ";
	public static final String STR_PROCESSOR		= "Processor: ";
	/**
	 * Keys of standard Java system properties, looked up in mSysInfo to build the one-line system
	 * description that appears in the saved file, the sent message and the printout.
	 */
	public static final String KEY_JAVA_VER			= "java.version";
	public static final String KEY_DATA_MODEL		= "sun.arch.data.model";
	public static final String KEY_OS_NAME			= "os.name";
	public static final String KEY_OS_VER			= "os.version";
	public static final String KEY_OS_ARCH			= "os.arch";
	public static final String WELCOME				=
		"Welcome to OLIGO 7 Primer Analysis Software. In order to protect your program\n"+
		"license, and provide you with prompt technical support, please complete this\n"+
		"customer registration form and click \"Register\" button. If you are not connected\n"+
		"to the Internet, please Print and fax this form to +1 555 010 0199. After this,\n"+
		"you may Exit Oligo, and when you receive the Access Code back from us, you \n"+
		"may re-start Oligo, enter the Code and click the \"Confirm Code\" button.\n" + 
		"The registration would then be completed for this particular computer.";
	/**
	 * JOptionPane shows each array element on its own line; this text appears when checkFields
	 * rejects the form, for the first five failures in a row.
	 */
	public static final Object[] WARNING = {
			"Registration cannot be completed, because",
			"some of the fields are filled up incorrectly."
		};
	/**
	 * Shown when a file cannot be written; after the registration file fails, saveData exits the
	 * program, while a failed e-mail file only shows the message.
	 */
	public static final Object[] mRegisterMessage = {
			"The Oligo 7 software cannot be registered now because you must",
			"log in as a System Administrator to complete this process."
		};
	
	// ============================= СООБЩЕНИЕ ==========================
	private BufferedReader 	mInput;
	private PrintWriter 	mOutput;
	/**
	 * Snapshot of the system properties taken in initControls; saveForEMail, sendMail and print
	 * all read it, so none of them may run before initControls.
	 */
	private Properties		mSysInfo;

	// ============================= ПОЛЯ ==========================
		// Панели
	private JPanel mCodesContainer;
	private Box mButtonsContainer;
	private BoxPanel mProgressContainer;
	/**
	 * Holds either mButtonsContainer or mProgressContainer at its south edge; showProgressPanel
	 * swaps one for the other and this panel's size is frozen so the dialog does not resize.
	 */
	private BoxPanel mBottomPanel;
	private JLabel mProgressLabel;
	private JLabel mWaitLabel;
		// Кнопки
	private JButton mExitButton;
	private JButton mSetupButton;
	private JButton mPrintButton;
	private JButton mSaveButton;
	private JButton mSendButton;
	private JButton mConfirmButton;
		// Текстовые поля
	private JTextArea 	mComments;
	private JTextArea 	mMsg;
	private JTextField 	mPI;
	private JTextField 	mInstitution;
	private JTextField 	mAddress1;
	private JTextField 	mAddress2;
	private JTextField 	mAddress3;
	private PhoneField mPhone;
	private IntField 	mPhoneExt;
	private PhoneField mFax;
	private JTextField mEMail;
	private JTextField mLicenseNumber;
	private JTextField mWorkstationCode;
	private AccessField mAccessCode;
	// Всякое
	private PageFormat mPageFormat;
	/**
	 * Counts consecutive failed validations on Register; a passing check resets it to 0, and the
	 * sixth failure in a row (value 6 > 5) calls massacre instead of showing the warning.
	 */
	private int mAttempt;

	// ============================= МЕТОДЫ ====================================
	//	Конструктор
	public Registration() {
		mPageFormat = null;
		mAttempt	= 0;
	
		mWaitLabel	= new JLabel(STR_WAIT_FOR_EMAIL);
	
		mExitButton 	= new JButton("Exit");
		mSetupButton 	= new JButton("Print Setup");
		mPrintButton 	= new JButton("Print");
		mSaveButton 	= new JButton("Save");
		mSendButton 	= new JButton("Register");
		mConfirmButton 	= new JButton("Confirm Code");
		
		mComments = new JTextArea(4, 1);
		mMsg 	= new JTextArea(WELCOME);
		mPI 				= new JTextField(24);
		mInstitution 		= new JTextField(32); 
		mAddress1			= new JTextField(32);
		mAddress2 			= new JTextField(32);
		mAddress3 			= new JTextField(32);
		mEMail				= new JTextField(10);
		mLicenseNumber		= new JTextField(10);
		mWorkstationCode	= new JTextField(10);
		mPhone 				= new PhoneField();
		mFax 				= new PhoneField();
		mPhoneExt 			= new IntField(5, false);
		mAccessCode			= new AccessField();
		
		arrangeComponents();
		initControls();
		
		// Closing the window behaves like Exit: the form is saved first, then the JVM ends.
		getDialog().addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				// Focus is requested again once the window is open, because requests made in
				// initControls, before the dialog is shown, may not take effect.
				initialFocus();
			}
			public void windowClosing(WindowEvent e) {
				saveData();
				System.exit(0);
			}
		});
	}
		/**
		 * Builds the three regions: a header with icon and welcome text at the north, the contact
		 * form in a GridBagLayout at the center, and the codes panel with the swappable bottom
		 * panel at the south. It also wires every button and document listener, so it must run
		 * exactly once, before initControls.
		 */
		public void arrangeComponents() {
			JPanel 		mainPanel;
			JPanel 		msgPanel;
			JScrollPane scrollPane;
			BoxPanel progressTextPanel;
			GridBagConstraints constraints;
			Font textFont;
			
			mainPanel 			= new JPanel(new GridBagLayout());
			msgPanel 			= new JPanel(new BorderLayout());
			scrollPane 			= new JScrollPane(mComments);
			progressTextPanel	= new BoxPanel(1);
			constraints			= new GridBagConstraints();
			textFont			= FontSet.selectFont(0);
			
			setTitle(STR_REGISTRATION);
			setLayout(new BorderLayout());
			
				// Север
			msgPanel.setBorder(BorderFactory.createEmptyBorder(16, 16, 8, 16));
			URL imageURL 	 = Registration.class.getResource("dna.png");
			ImageIcon dnaImage	= new ImageIcon(imageURL);
			msgPanel.add(new JLabel(dnaImage), BorderLayout.WEST);
		
			mMsg.setFont(textFont);
			mMsg.setForeground(Color.darkGray);
			mMsg.setOpaque(false);
			mMsg.setEditable(false);
			mMsg.setFocusable(false);
			mMsg.setLineWrap(false);
			
			Dimension dim = mMsg.getPreferredSize();
			// w is the header width: the message's preferred width plus the icon width, used for
			// the strut that sets the form's minimum width.
			int		w	= dim.width + dnaImage.getIconWidth();
			mMsg.setSize(dim);
			
			msgPanel.add(mMsg, BorderLayout.CENTER);
			add(msgPanel, BorderLayout.NORTH);
			
				// Центр
			constraints.anchor = GridBagConstraints.WEST;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(8, -2, 8, -2),
				BorderFactory.createCompoundBorder(
					BorderFactory.createEtchedBorder(),
					BorderFactory.createEmptyBorder(8, 16, 8, 16)
				)
			));
			
			JLabel tempLabel;
			// The invisible strut forces the form at least 32 px wider than the header; for
			// example, 400 px of text and a 48 px icon give a 480 px wide first row.
			mainPanel.add(Box.createHorizontalStrut(w + 32), constraints);
			
			tempLabel 		= new JLabel(STR_PI);
			tempLabel.setFont(textFont);
			mainPanel.add(tempLabel, constraints);
			JPanel temp1	= new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			temp1.add(mPI);
			mainPanel.add(temp1, constraints);
			mainPanel.add(Box.createVerticalStrut(4), constraints);
			
			tempLabel	= new JLabel(STR_INSTITUTION);
			tempLabel.setFont(textFont);
			mainPanel.add(tempLabel, constraints);
			mainPanel.add(mInstitution, constraints);
			mainPanel.add(Box.createVerticalStrut(4), constraints);
			
			tempLabel = new JLabel(STR_ADDRESS);
			tempLabel.setFont(textFont);
			mainPanel.add(tempLabel, constraints);
			mainPanel.add(mAddress1, constraints);
			mainPanel.add(mAddress2, constraints);
			mainPanel.add(mAddress3, constraints);
			mainPanel.add(Box.createVerticalStrut(4), constraints);
			
			// With gridwidth 1 the Phone, Ext, Fax and E-Mail labels share one row, and REMAINDER
			// on E-Mail ends it; the fields below are added in the same column order so each sits
			// under its label.
			constraints.gridwidth = 1;
			tempLabel = new JLabel(STR_PHONE);
			tempLabel.setFont(textFont);
			mainPanel.add(tempLabel, constraints);
			tempLabel = new JLabel(STR_EXT);
			tempLabel.setFont(textFont);
			mainPanel.add(tempLabel, constraints);
			mainPanel.add(Box.createHorizontalStrut(8), constraints);
			tempLabel = new JLabel(STR_FAX);
			tempLabel.setFont(textFont);
			mainPanel.add(tempLabel, constraints);
			mainPanel.add(Box.createHorizontalStrut(8), constraints);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			tempLabel = new JLabel(STR_EMAIL);
			tempLabel.setFont(textFont);
			mainPanel.add(tempLabel, constraints);
			constraints.gridwidth = 1;
			mainPanel.add(mPhone, constraints);
			mainPanel.add(mPhoneExt, constraints);
			mainPanel.add(Box.createHorizontalStrut(8), constraints);
			mainPanel.add(mFax, constraints);
			mainPanel.add(Box.createHorizontalStrut(8), constraints);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(mEMail, constraints);
			mainPanel.add(Box.createVerticalStrut(4), constraints);

			tempLabel = new JLabel(STR_COMMENTS);
			tempLabel.setFont(textFont);
			mainPanel.add(tempLabel, constraints);
			JPanel temp2	= new JPanel(new BorderLayout());
			if (Version.getPlatform() == 0){
				temp2.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			}
			temp2.add(scrollPane, BorderLayout.CENTER);
			mainPanel.add(temp2, constraints);

			mComments.setLineWrap(true);
			mComments.setWrapStyleWord(true);
			mComments.setTabSize(2);
			mComments.setFont(getFont());
			add(mainPanel, BorderLayout.CENTER);
			
				// Контейнер под статусную панель и всё остальное
			mCodesContainer = new JPanel(new BorderLayout());
			
				// Панель кодов
			JPanel codesPanel	= new JPanel(new GridBagLayout());
			codesPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(-2, -2, 0, -2),
				BorderFactory.createCompoundBorder(
					BorderFactory.createEtchedBorder(),
					BorderFactory.createEmptyBorder(0, 0, 8, 0)
				)
			));
			
			constraints.gridwidth = 1;
			tempLabel = new JLabel(STR_LICENSE_NUMBER);
			tempLabel.setFont(textFont);
			codesPanel.add(tempLabel, constraints);
			codesPanel.add(Box.createHorizontalStrut(16), constraints);
			tempLabel	= new JLabel(STR_WORKSTATION_CODE);
			tempLabel.setFont(textFont);
			codesPanel.add(tempLabel, constraints);
			codesPanel.add(Box.createHorizontalStrut(16), constraints);
			tempLabel = new JLabel(STR_ACCESS_CODE);
			tempLabel.setFont(textFont);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			codesPanel.add(tempLabel, constraints);
			constraints.gridwidth = 1;
			codesPanel.add(mLicenseNumber, constraints);
			codesPanel.add(Box.createHorizontalStrut(16), constraints);
			codesPanel.add(mWorkstationCode, constraints);
			// The workstation code is generated in initControls, not typed, so the field is
			// read-only.
			mWorkstationCode.setEditable(false);
			codesPanel.add(Box.createHorizontalStrut(16), constraints);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			codesPanel.add(mAccessCode, constraints);
			
			mCodesContainer.add(codesPanel, BorderLayout.CENTER);
			
				// Панель кнопок (и контейнер для статусной панели)
			mBottomPanel		= new BoxPanel(0);
			mButtonsContainer 	= Box.createVerticalBox();
			JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			mButtonsContainer.setBorder(
				BorderFactory.createEmptyBorder(8, 0, 8, 0)
			);
			
			mSetupButton.setFont(textFont);
			mExitButton.setFont(textFont);
			mPrintButton.setFont(textFont);
			mSaveButton.setFont(textFont);
			mSendButton.setFont(textFont);
			mConfirmButton.setFont(textFont);
			
			// All buttons take Confirm Code's preferred size so the two button rows have
			// equal-width buttons and line up.
			dim = mConfirmButton.getPreferredSize();
			mSetupButton.setPreferredSize(dim);
			mExitButton.setPreferredSize(dim);
			mPrintButton.setPreferredSize(dim);
			mSaveButton.setPreferredSize(dim);
			mSendButton.setPreferredSize(dim);
			
			buttonsPanel.add(mSetupButton);
			buttonsPanel.add(Box.createHorizontalStrut(16));
			buttonsPanel.add(mPrintButton);
			buttonsPanel.add(Box.createHorizontalStrut(16));
			buttonsPanel.add(mSaveButton);
			mButtonsContainer.add(buttonsPanel);
			if (Version.getPlatform() != 0) {
				mButtonsContainer.add(Box.createVerticalStrut(4));
			}
			
			buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
			buttonsPanel.add(mExitButton);
			buttonsPanel.add(Box.createHorizontalStrut(16));
			buttonsPanel.add(mSendButton);
			buttonsPanel.add(Box.createHorizontalStrut(16));
			buttonsPanel.add(mConfirmButton);
			mButtonsContainer.add(buttonsPanel);

			mBottomPanel.add(mButtonsContainer, BorderLayout.SOUTH);
			
			mCodesContainer.add(mBottomPanel, BorderLayout.SOUTH);
			add(mCodesContainer, BorderLayout.SOUTH);
			
				// Панель статуса регистрации
			dim = mButtonsContainer.getPreferredSize();
			mBottomPanel.setPreferredSize(dim);
			mBottomPanel.setMinimumSize(dim);
			mBottomPanel.setMaximumSize(dim);
			
			mProgressContainer = new BoxPanel(0);
			mProgressContainer.setBorder(
				BorderFactory.createEmptyBorder(8, 16, 8, 16)
			);
			mProgressLabel = new JLabel(STR_SENDING);
			progressTextPanel.add(mProgressLabel);
			progressTextPanel.add(Box.createVerticalStrut(4));
			progressTextPanel.add(mWaitLabel);
			// The "wait for e-mail" line stays hidden until sendMail succeeds and is hidden again
			// when the panel is dismissed.
			mWaitLabel.setVisible(false);
			mProgressContainer.add(progressTextPanel);
			mProgressContainer.add(Box.createHorizontalGlue());
			// The accept button is moved into the progress panel; showProgressPanel disables it
			// while sending and sendMail re-enables it at the end.
			mProgressContainer.add(getAcceptButton());
			
				// Обработчики событий
			mExitButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					saveData();
					System.exit(0);
				}
			});
			
			// Opens the page setup dialog on the stored format, starting from the printer's
			// default page the first time; on cancel pageDialog returns the format it was given,
			// so mPageFormat keeps its old value.
			mSetupButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					PrinterJob pj;
					
					pj = PrinterJob.getPrinterJob();
					saveData();
					if (mPageFormat == null) {
						mPageFormat = pj.defaultPage();
					}
					mPageFormat = pj.pageDialog(mPageFormat);
				}
			});
			
			mPrintButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					PrinterJob pj;

					pj = PrinterJob.getPrinterJob();
					saveData();
					if (mPageFormat == null) {
						mPageFormat = pj.defaultPage();
					}
					// The job must know its Printable and format before printDialog and print;
					// print() then draws using mPageFormat. A PrinterException is passed through
					// ErrorHandler's signal, report and reset sequence.
					pj.setPrintable(Registration.this, mPageFormat);
					if (pj.printDialog()) {
						try {
							pj.print();
						} catch (PrinterException e) {
							ErrorHandler.signal(e.getMessage());
							ErrorHandler.report();
							ErrorHandler.reset();
						}
					}
				}
			});
			
			mSaveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Writes the registration file first, then asks where to save the readable
					// e-mail copy.
					saveData();
					saveForEMail();
				}
			});
			
			mSendButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					saveData();
					// On a valid form the attempt counter resets and the progress panel replaces
					// the buttons. sendMail is queued as a later event so this handler returns
					// first; the network call still runs on the event-dispatch thread.
					if (checkFields()) {
						mAttempt = 0;
						showProgressPanel(true);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								sendMail();
							}
						});
					} else {
						// A failed check increments the counter; after five warnings, the sixth
						// failure in a row goes to massacre.
						mAttempt++;
						if (mAttempt > 5) {
							massacre();
						} else {
							JOptionPane.showMessageDialog(
								getDialog(),
								WARNING,
								"Can't Register",
								JOptionPane.ERROR_MESSAGE
							);
						}
					}
				}
			});
			
			mConfirmButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					String ws 	= mWorkstationCode.getText();
					String code	= mAccessCode.getText();
					
					// Spaces are stripped from both codes, so an entry grouped as "1234 5678 9012"
					// is compared as its 12 digits.
					ws 		= ws.replaceAll(" ", "");
					code	= code.replaceAll(" ", "");
					
					if (RegisterOligo.verifyAccessCode(code, ws)) {
						// Saving before accept() puts the confirmed access code into the
						// registration file.
						saveData();
						accept();
					} else {
						ErrorHandler.signal(10);
						ErrorHandler.report();
						ErrorHandler.reset();
						// After a rejected code, the whole access code is selected and focused so
						// the user can retype it at once.
						mAccessCode.selectAll();
						mAccessCode.requestFocusInWindow();
					}
				}
			});
			
				// УБИРАЕМ ПРЕЖНИЕ ОБРАБОТЧИКИ КНОПКИ "ПРИНЯТЬ"
			JButton acceptButton	= getAcceptButton();
			ActionListener lst[] 	= acceptButton.getActionListeners();
			for (int i = 0; i < lst.length; i++)
				acceptButton.removeActionListener(lst[i]);
			
				// ОБРАБОТЧИК КНОПКИ "ПРИНЯТЬ"
			acceptButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					showProgressPanel(false);
				}
			});
			
				// ИЗМЕНЕНИЯ В ПОЛЯХ ФОРМЫ
			mAccessCode.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {}
				public void insertUpdate(DocumentEvent e) {enableConfirm();}
				public void removeUpdate(DocumentEvent e) {enableConfirm();}
			});
			
			// One shared listener covers every field that enablePrintSaveSend reads. The e-mail
			// field is included so the Register button follows it.
			DocumentListener printSaveSendListener = new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {}
				public void insertUpdate(DocumentEvent e) {enablePrintSaveSend();}
				public void removeUpdate(DocumentEvent e) {enablePrintSaveSend();}
			};
			
			mPI.getDocument().addDocumentListener(printSaveSendListener);
			mInstitution.getDocument().addDocumentListener(printSaveSendListener);
			mAddress1.getDocument().addDocumentListener(printSaveSendListener);
			mAddress2.getDocument().addDocumentListener(printSaveSendListener);
			mAddress3.getDocument().addDocumentListener(printSaveSendListener);
			mPhone.getDocument().addDocumentListener(printSaveSendListener);
			mPhoneExt.getDocument().addDocumentListener(printSaveSendListener);
			mFax.getDocument().addDocumentListener(printSaveSendListener);
			mEMail.getDocument().addDocumentListener(printSaveSendListener);
			mLicenseNumber.getDocument().addDocumentListener(printSaveSendListener);
			
			mAccessCode.setMessageHandler(getMessageHandler());
			// Confirm starts disabled and is enabled only by enableConfirm once the access code
			// holds 12 digits.
			mConfirmButton.setEnabled(false);
		}
			// ИНИЦИАЛИЗАЦИЯ
		public void initControls() {
			File f 			= SysFiles.getRegistrationFile();
			BufferedReader fin = null;
			String str;
			String str1 	= "";
			boolean flag 	= true;
			
			// mSysInfo must be set here, before any save, send or print can read it.
			mSysInfo = System.getProperties();
			
				// ПЫТАЕМСЯ ЧИТАТЬ РЕГИСТРАЦИОННЫЙ ФАЙЛ
			try {
				if (f.exists()) {
					fin = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF8"));
				
					str = fin.readLine();
					mPI.setText(str);
					str = fin.readLine();
					mInstitution.setText(str);
					str = fin.readLine();
					mAddress1.setText(str);
					str = fin.readLine();
					mAddress2.setText(str);
					str = fin.readLine();
					mAddress3.setText(str);
					str = fin.readLine();
					// A stored phone such as "555 0100 x 12" is split on " x " into the phone "555
					// 0100" and the extension "12".
					if (str.indexOf('x') >= 0) {
						String s[] = str.split(" x ");
						mPhone.setText(s[0]);
						mPhoneExt.setText(s[1]);
					} else {
						mPhone.setText(str);
					}
					str = fin.readLine();
					mFax.setText(str);
					str = fin.readLine();
					mEMail.setText(str);
					str = fin.readLine();
					mLicenseNumber.setText(str);
					str = fin.readLine();
					mWorkstationCode.setText(str);
					str = fin.readLine();
					// If the marker line is not 7, the stored workstation code is replaced by a
					// freshly generated one. A missing or non-numeric line makes parseInt throw,
					// which the catch below handles the same way.
					if (Integer.parseInt(str) != 7) {
						str		= RegisterOligo.getWorkstationCode();
						mWorkstationCode.setText(str);
					}
					// The stored access code line is read past and not put back into its field.
					str = fin.readLine();
				
					str	= null;
					// Clearing flag marks that the fixed header lines were read, so a later
					// exception no longer regenerates the workstation code.
					flag = false;
					for (;;) {
						str1 = fin.readLine();
						if (str1 == null)
							break;
						// All remaining lines are joined with '\n' to form the comments, e.g. "a"
						// then "b" gives "a\nb". With no remaining lines str stays null and the
						// comment area is set to null.
						str	= (str == null) ? str1 : str + '\n' + str1;
					}
					mComments.setText(str);
				} else {
						// ПОЛУЧАЕМ РАБОЧИЙ КОД
					str		= RegisterOligo.getWorkstationCode();
					mWorkstationCode.setText(str);
				}
			} catch (Exception e) {
				// An exception while reading the header lines, such as a short file where readLine
				// returns null, regenerates the workstation code; fields already filled keep their
				// values.
				if (flag) {
						// ПОЛУЧАЕМ РАБОЧИЙ КОД
					str		= RegisterOligo.getWorkstationCode();
					mWorkstationCode.setText(str);
				}
			}
			
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {}
			}
			
			// Button states and focus are set only after all fields are filled, so they reflect
			// the loaded data.
			enablePrintSaveSend();
			initialFocus();
		}
			// В ЗАВИСИМОСТИ ОТ ЗАПОЛНЕННОСТИ ФОРМЫ ИЗМЕНЕНИЕМ СОСТОЯНИЯ
			// ЕЩЁ ТРЕХ КНОПОК (ПЕЧАТЬ, СОХРАНИТЬ, ПОСЛАТЬ)
		public void enablePrintSaveSend() {
			boolean flag =
				mPI.getText().length() != 0 &&
				mLicenseNumber.getText().length() != 0 &&
				mPhone.getText().length() != 0 &&
				(
					mAddress1.getText().length() != 0
					||
					mAddress2.getText().length() != 0
					||
					mAddress3.getText().length() != 0
				)
				;
			mPrintButton.setEnabled(flag);
			mSaveButton.setEnabled(flag);
			
			// ПОСЛАТЬ - ТОЛЬКО ПРИ ЗАПОЛНЕННОЙ ПОЧТЕ
			mSendButton.setEnabled(flag && mEMail.getText().length() > 0);
		}
		public void enableConfirm() {
			// Confirm is enabled only while AccessField.isValid sees exactly 12 non-space
			// characters.
			mConfirmButton.setEnabled(mAccessCode.isValid());
		}
	
			// ФОКУС НА ПЕРВОЕ НЕЗАПОЛНЕННОЕ ПОЛЕ
		public void initialFocus() {
			Component comp;
			
			if (mPI.getText().length() == 0){
				comp = mPI;
			} else if (mInstitution.getText().length() == 0){
				comp = mInstitution;
			} else if (mAddress1.getText().length() == 0){
				comp = mAddress1;
			} else if (mAddress2.getText().length() == 0){
				comp = mAddress2;
			} else if (mAddress3.getText().length() == 0){
				comp = mAddress3;
			} else if (mPhone.getText().length() == 0){
				comp = mPhone;
			} else if (mFax.getText().length() == 0){
				comp = mFax;
			} else if (mEMail.getText().length() == 0){
				comp = mEMail;
			} else if (mLicenseNumber.getText().length() == 0){
				comp = mLicenseNumber;
			} else if (mComments.getText().length() == 0){
				comp = mComments;
			} else {
				comp = mAccessCode;
			}
			comp.requestFocusInWindow();
		}
			// ПРОВЕРКА, ЧТО ВСЁ ХОРОШО:
			// 1. Почта состоит из логина, одной и только одной собаки
			//	    и непустого имени сайта
			// 2. Номер лицензии вида 7-XNNN (X = 1..3)
		public boolean checkFields() {
			String s;
			int index;
			
				// 1. ПОЧТА
			s=mEMail.getText(); index=s.indexOf('@');
			// Rejects a missing '@' or one at position 0, a second '@', and an '@' as the last
			// character; "a@b" passes while "@b", "a@@b" and "a@" fail.
			if (index <= 0) return false;
			if (s.lastIndexOf('@') != index) return false;
			if (index == s.length()-1) return false;
			
				// 2. ЛИЦЕНЗИОННЫЙ НОМЕР
			if (mLicenseNumber.getText().trim().matches("7-[123][0-9]{3}") == false) return false;
			
			return true;
		}
	
			// СОХРАНИТЬ ЛИЦЕНЗИОННУЮ ФОРМУ
		public void saveData() {
			File 			f		= SysFiles.getRegistrationFile();
			PrintWriter 	fout 	= null;
			
			try {
				if (f.exists() == false)
					f.createNewFile();
				fout = new PrintWriter(
					new OutputStreamWriter(
						new FileOutputStream(f), 
						"UTF8"
					)
				);
				fout.println(mPI.getText());
				fout.println(mInstitution.getText());
				fout.println(mAddress1.getText());
				fout.println(mAddress2.getText());
				fout.println(mAddress3.getText());
				// The extension is appended as " x ext" on the phone line, which initControls
				// splits back apart.
				fout.print(mPhone.getText());
				String s = mPhoneExt.getText();
				if (s.length() > 0) {
					fout.print(" x " + s);
				}
				fout.println();
				fout.println(mFax.getText());
				fout.println(mEMail.getText());
				fout.println(mLicenseNumber.getText());
				fout.println(mWorkstationCode.getText());
				// The marker 7 tells initControls that the stored workstation code can be kept.
				fout.println(Short.toString((short) 7));
				fout.println(mAccessCode.getText());
				// Comments are written last without a trailing newline, so everything after the
				// access code line is read back as comments.
				fout.print(mComments.getText());
				fout.flush();
				fout.close();
			} catch (IOException e) {
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				toolkit.beep();
				JOptionPane.showMessageDialog(
					getDialog(),
					mRegisterMessage,
					"Can't register!",
					JOptionPane.ERROR_MESSAGE
				);
				System.exit(0);
			}
		}
	
			// СОХРАНЕНИЕ ЛИЦЕНЗИОННОЙ ФОРМЫ ДЛЯ ПОСЛЕДУЮЩЕЙ
			// ОТСЫЛКИ ПО электронной почте
		public void saveForEMail() {
			File 			f		= new File("Registration.txt");
			// The chooser opens in the program's home folder with "Registration.txt" proposed as
			// the file name.
			JFileChooser	fc		= new JFileChooser(SysFiles.getHome());
			int 			result;
			PrintWriter 	fout 	= null;
			
			fc.setDialogTitle("Save Registration");
			fc.setSelectedFile(f);
			result = fc.showSaveDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {
				f = fc.getSelectedFile();
				try {
					if (f.exists() == false)
						f.createNewFile();
					fout = new PrintWriter(
						new OutputStreamWriter(
							new FileOutputStream(f),
							"UTF8"
						)
					);
					String s;
					s = mPI.getText();
					if (s.length() > 0) {
						fout.println(s);
					}
					s = mInstitution.getText();
					if (s.length() > 0) {
						fout.println(s);
					}
					s = mAddress1.getText();
					if (s.length() > 0) {
						fout.println(s);
					}
					s = mAddress2.getText();
					if (s.length() > 0) {
						fout.println(s);
					}
					s = mAddress3.getText();
					if (s.length() > 0) {
						fout.println(s);
					}
					fout.println();
					// The phone line is written even when the phone field is empty, unlike the
					// other contact lines.
					s = "P: " + mPhone.getText();
					if (mPhoneExt.getText().length() > 0) {
						s += " x " + mPhoneExt.getText();
					}
					fout.println(s);
					s = mFax.getText();
					if (s.length() > 0) {
						fout.println("F: " + s);
					}
					s = mEMail.getText();
					if (s.length() > 0) {
						fout.println(s);
					}
					fout.println();
					// The workstation code line also carries the program version, and the next
					// line describes the Java runtime, data model, OS and processor from mSysInfo.
					fout.println(STR_WORKSTATION_CODE + mWorkstationCode.getText() + " [" + Version.getVersion() + "]");
					fout.println(
						STR_JAVA_VER + mSysInfo.getProperty(KEY_JAVA_VER) +
						" (" + mSysInfo.getProperty(KEY_DATA_MODEL) + "-bit); " +
						STR_OS + mSysInfo.getProperty(KEY_OS_NAME) + " [" + 
						mSysInfo.getProperty(KEY_OS_VER) + "]; " + 
						STR_PROCESSOR + mSysInfo.getProperty(KEY_OS_ARCH)
					);
					fout.println(STR_LICENSE_NUMBER + mLicenseNumber.getText());
					s = mComments.getText().trim();
					if (s.length() > 0) {
						fout.print(STR_COMMENTS);
						int MAX_WIDTH		= 70;
						// indent is the label length, 10 characters for "Comments: ", so each
						// wrapped line starts at column 10 and ends before column 70.
						int indent	= STR_COMMENTS.length();
						int linew	= indent;
						String lines[] 	= s.split("\\n");
						for (int i = 0; i < lines.length; i++) {
							// Each source line is split on whitespace into words; consecutive
							// blanks yield empty words, which still advance linew by one for their
							// trailing space.
							String []s1	= lines[i].split("\\s");
							linew = indent;
							for (int j = 0; j < s1.length; j++) {
								int len = s1[j].length();
				
								// A word fits when it ends before column 70: at linew 10 a
								// 5-letter word is printed with a space and linew becomes 16.
								if (linew + len < MAX_WIDTH) {
									fout.print(s1[j]);
									fout.print(" ");
									linew	+= len + 1;
									continue;
								}
								// A word that does not fit starts a new indented line, unless the
								// current line is still empty.
								if (linew > indent) {
									fout.println();
									for (int k = 0; k < indent; k++)
										fout.print(" ");
									linew	= indent;
								}
								if (linew + len < MAX_WIDTH) {
									fout.print(s1[j]);
									fout.print(" ");
									linew	+= len + 1;
									continue;
								}
									// СЛИШКОМ ДЛИННОЕ СЛОВО РЕЖЕМ НА КУСКИ
								while (linew + s1[j].length() > MAX_WIDTH) {
									String piece = s1[j].substring(0, MAX_WIDTH-indent);
									s1[j] = s1[j].substring(MAX_WIDTH-indent);
									fout.println(piece);
									for (int k = 0; k < indent; k++)
										fout.print(" ");
								}
								fout.print(s1[j]);
								fout.print(" ");
								linew	+= s1[j].length() + 1;
							}
							// Each source line ends with a newline; the next source line starts
							// already indented because the label is printed only once.
							fout.println();
							if (i < lines.length - 1)
								for (int k = 0; k < indent; k++)
									fout.print(" ");
						}
					}
					fout.flush();
					fout.close();
				} catch (IOException e) {
					Toolkit toolkit = Toolkit.getDefaultToolkit();
					toolkit.beep();
					JOptionPane.showMessageDialog(
						getDialog(),
						mRegisterMessage,
						"Can't save registration!",
						JOptionPane.ERROR_MESSAGE
					);
				}
			}
		}
			// ОТПРАВКА ПОЧТЫ
		public void sendMail() {
			int 			MAX_WIDTH = 70;
			URLConnection 	co = null;
			BufferedReader 	fin = null;
			String 			from;
			String 			mailtext;
			String 			to;
			boolean 		flag;
			
			// The recipient is a fixed address that is put into the query unencoded.
			to			= "support@vendor.example";
			flag 		= true;
			mailtext 	= "";
			// The sender is passed to the script as a "From:" header line built from the e-mail
			// field.
			from		= "From:" + mEMail.getText();

			// Генерация сообщения.
			String 	str;
			if ((str = mPI.getText()).length() > 0) {
				mailtext += str + "\r\n";
			}
			if ((str = mInstitution.getText()).length() > 0) {
				mailtext += str + "\r\n";
			}
			if ((str = mAddress1.getText()).length() > 0) {
				mailtext += str + "\r\n";
			}
			if ((str = mAddress2.getText()).length() > 0) {
				mailtext += str + "\r\n";
			}
			if ((str = mAddress3.getText()).length() > 0) {
				mailtext += str + "\r\n";
			}
			mailtext += "\r\n";
			String s = "P: " + mPhone.getText();
			if (mPhoneExt.getText().length() > 0) {
				s += " x " + mPhoneExt.getText();
			}
			mailtext += s + "\r\n";
			if ((str = mFax.getText()).length() > 0) {
				mailtext += "F: " + str + "\r\n";
			}
			if ((str = mEMail.getText()).length() > 0) {
				mailtext += str + "\r\n";
			}
			mailtext += "\r\n";
			// This block matches the system and code lines of saveForEMail, but with CRLF line
			// ends.
			mailtext += 
				STR_WORKSTATION_CODE + mWorkstationCode.getText() + " [" + Version.getVersion() + "]\r\n" +
				STR_JAVA_VER + mSysInfo.getProperty(KEY_JAVA_VER) +
				" (" + mSysInfo.getProperty(KEY_DATA_MODEL) + "-bit); " +
				STR_OS + mSysInfo.getProperty(KEY_OS_NAME) + " [" + 
				mSysInfo.getProperty(KEY_OS_VER) + "]; " + 
				STR_PROCESSOR + mSysInfo.getProperty(KEY_OS_ARCH) + "\r\n" +
				STR_LICENSE_NUMBER + mLicenseNumber.getText();

			// The comment wrapping uses the same 70-column rule as saveForEMail, including the
			// 60-character chunks for overlong words.
			str		= mComments.getText().trim();
			if (str.length() > 0) {
				int indent	= STR_COMMENTS.length();
				int linew  	= indent;
				String lines[] = str.split("\\n");
				
				mailtext 	+= "\r\n" + STR_COMMENTS;
				for (int i = 0; i < lines.length; i++) {
					String s1[] 	= lines[i].split("\\s");
					linew = indent;
					for (int j = 0; j < s1.length; j++) {
						int len = s1[j].length();
					
						if (linew + len < MAX_WIDTH) {
							mailtext += s1[j] + " ";
							linew	 += len + 1;
							continue;
						}
						if (linew > indent) {
							mailtext += "\r\n";
							for (int k = 0; k < indent; k++)
								mailtext += " ";
							linew	= indent;
						}
						if (linew + len < MAX_WIDTH) {
							mailtext += s1[j] + " ";
							linew	 += len + 1;
							continue;
						}
							// Слишком длинное слово режем на куски.
						while (linew + s1[j].length() > MAX_WIDTH) {
							String piece = s1[j].substring(0, MAX_WIDTH-indent);
							s1[j] = s1[j].substring(MAX_WIDTH-indent);
							mailtext += piece + "\r\n";
							for (int k = 0; k < indent; k++)
								mailtext += " ";
						}
						mailtext += s1[j] + " ";
						linew	 += s1[j].length() + 1;
					}
					mailtext += "\r\n";
					if (i < lines.length - 1) {
						for (int k = 0; k < indent; k++)
							mailtext += " ";
					}
				}
			}
			// Кодируем.
			try {
				// Both the sender and the body are URL-encoded so line breaks and '&' in the form
				// cannot break the query string.
				from = URLEncoder.encode(from, "UTF8");
				mailtext = URLEncoder.encode(mailtext, "UTF8");
			} catch (UnsupportedEncodingException e) {
				flag	= false;
				mProgressLabel.setText(STR_ERROR + "[Error 1]");
			}
			
			// Пробуем открыть обработчик.
			if (flag) {
				URL url;
				// The script address comes from the update URL in the application preferences,
				// with the parameters to, from and message appended.
				str	= OligoApplication.getPreferences().mUpdateURL + "/regscript.php?";

				str		+= "to=" 	+ to;
				str 	+= "&from=" + from;
				str		+= "&message=" + mailtext; 
				try {
					url	= new URL(str);
					co 	= url.openConnection();
				} catch (Exception e) {
					flag	= false;
					mProgressLabel.setText(STR_ERROR + "[Error 2]");
				}
				
				// Читаем ответ.
				if (flag) {
					try {
						// setUseCaches must be called before getInputStream connects, which is why
						// it sits in the loop's initializer.
						for (co.setUseCaches(false), fin = new BufferedReader(new InputStreamReader(co.getInputStream()));;) {
							String line=fin.readLine();
							// If the reply ends without containing SUCCESS or ERROR, flag stays
							// true and the send is reported as successful.
							if (line == null) {
								fin.close(); break;
							}
							if (line.indexOf("SUCCESS") >= 0) {
								fin.close(); break;
							}
							if (line.indexOf("ERROR") >= 0) {
								flag	= false;
								mProgressLabel.setText(STR_ERROR + "[Error 3]");
								fin.close();
								break;
							}
						}
					} catch (Exception e) {
						flag	= false;
						mProgressLabel.setText(STR_ERROR + "[Error 4]");
						if (fin != null) {
							try {
								fin.close();
							} catch (IOException e1) {}
						}
					}
				}
			}
			
			// Only a fully successful path changes the label to "sent" and shows the
			// wait-for-e-mail line; on failure the error label set above stays.
			if (flag) {
				mProgressLabel.setText(STR_SENT);
				mWaitLabel.setVisible(true);
			}
			
			getAcceptButton().setEnabled(true);
			getAcceptButton().requestFocusInWindow();
		}
		
			// СТАТУСНАЯ ПАНЕЛЬ
		public void showProgressPanel(boolean visible) {
			if (visible) {
				getAcceptButton().setEnabled(false);
				mProgressLabel.setText(STR_SENDING);
				mButtonsContainer.setVisible(false);
				mBottomPanel.remove(mButtonsContainer);
				mBottomPanel.add(mProgressContainer, BorderLayout.SOUTH);
				mProgressContainer.setVisible(true);
			} else {
				mWaitLabel.setVisible(false);
				mProgressContainer.setVisible(false);
				mBottomPanel.remove(mProgressContainer);
				mBottomPanel.add(mButtonsContainer, BorderLayout.SOUTH);
				mButtonsContainer.setVisible(true);
			}
		}

			// ПЕЧАТЬ
		public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
			final int LEFT_MARGIN	= 4;
			
			Graphics2D	g2;
			Font font;
			int y, labelw, w;
			
			if (pageIndex >= 1)
				return NO_SUCH_PAGE;
			g2 		= (Graphics2D) g;
			font 		= FontSet.selectFont(7);
			y 		= 0;
			// w is the usable line width in pixels: the imageable width minus a 4 px margin on
			// each side.
			w		= (int) mPageFormat.getImageableWidth() - 2*LEFT_MARGIN;
			// Moving the origin to the imageable corner lets all later coordinates start at 0.
			g2.translate(mPageFormat.getImageableX(), mPageFormat.getImageableY());
			g.setFont(font);
			
			// labelw is the width of "E-Mail: ". It serves as the value column, so phone, fax and
			// e-mail values line up after their labels.
			labelw = GraphUtils.getStringWidth(STR_EMAIL, font);
			
			FontMetrics fm = g.getFontMetrics();
			// The title baseline sits one ascent plus three line heights below the top.
			y += fm.getAscent() + 3 * fm.getHeight();
			g.drawString(STR_REGISTRATION + " [" + Version.getVersion() + "]", LEFT_MARGIN, y);
			y += 2 * fm.getHeight();
			g.drawString(mPI.getText(), LEFT_MARGIN, y);
			y += fm.getHeight();
			
			String s = mInstitution.getText();
			if (s.length() > 0) {
				g.drawString(s, LEFT_MARGIN, y);
				y += fm.getHeight();
			}
			s = mAddress1.getText();
			if (s.length() > 0) {
				g.drawString(s, LEFT_MARGIN, y);
				y += fm.getHeight();
			}
			s = mAddress2.getText();
			if (s.length() > 0) { 
				g.drawString(s, LEFT_MARGIN, y);
				y += fm.getHeight();
			}
			s = mAddress3.getText();
			if (s.length() > 0){
				g.drawString(s, LEFT_MARGIN, y);
				y += fm.getHeight();
			}
			y += fm.getHeight();
			g.drawString(STR_phone, LEFT_MARGIN, y);
			s = mPhone.getText();
			if (mPhoneExt.getText().length() > 0) {
				s += " " + STR_EXT + mPhoneExt.getText();
			}
			// Phone, fax and e-mail values are drawn at LEFT_MARGIN + labelw, so they line up in
			// one column after their labels.
			g.drawString(s, LEFT_MARGIN + labelw, y);
			y += fm.getHeight();
			s = mFax.getText();
			if (s.length() > 0){
				g.drawString(STR_fax, LEFT_MARGIN, y);
				g.drawString(s, LEFT_MARGIN + labelw, y);
				y += fm.getHeight();
			}
			s = mEMail.getText();
			if (s.length() > 0) {
				g.drawString(STR_EMAIL, LEFT_MARGIN, y);
				g.drawString(s, LEFT_MARGIN + labelw, y);
			}
			// The gap of two lines is added even when the e-mail line was skipped.
			y += 2 * fm.getHeight();
			g.drawString(STR_WORKSTATION_CODE + mWorkstationCode.getText(), LEFT_MARGIN, y);
			y += fm.getHeight();
			g.drawString(
				STR_JAVA_VER + mSysInfo.getProperty(KEY_JAVA_VER) +
				" (" + mSysInfo.getProperty(KEY_DATA_MODEL) + "-bit); " +
				STR_OS + mSysInfo.getProperty(KEY_OS_NAME) + " [" + 
				mSysInfo.getProperty(KEY_OS_VER) + "]; " + 
				STR_PROCESSOR + mSysInfo.getProperty(KEY_OS_ARCH),
				LEFT_MARGIN, y
			);
			y += fm.getHeight();
			g.drawString(STR_LICENSE_NUMBER + mLicenseNumber.getText(), LEFT_MARGIN, y);
			
			s = mComments.getText().trim();
			if (s.length() > 0) {
				y+= fm.getHeight();
				g.drawString(STR_COMMENTS, LEFT_MARGIN, y);
				String lines[] = s.split("\\n");
				// Here indent, linew and spacew are pixel widths, and a word fits while linew plus
				// its width stays under w.
				int indent	  = GraphUtils.getStringWidth(STR_COMMENTS, font);
				int linew	  = indent;
				int spacew	  = GraphUtils.getStringWidth(" ", font);
				for (int i = 0; i < lines.length; i++) {
					String s1[] 	= lines[i].split("\\s");
					linew = indent;
					for (int j = 0; j < s1.length; j++) {
						int len1 = GraphUtils.getStringWidth(s1[j], font);
					
						if (linew + len1 < w) {
							g.drawString(s1[j] + " ", LEFT_MARGIN + linew, y);
							linew	 += len1 + spacew;
							continue;
						}
						// An overflowing word moves y down one line and resets linew to the
						// indent, unless the line is still empty.
						if (linew > indent) {
							linew	= indent;
							y		+= fm.getHeight();
						}
						if (linew + len1 < w) {
							g.drawString(s1[j] + " ", LEFT_MARGIN + linew, y);
							linew 	 += len1 + spacew;
							continue;
						}
							// Слишком длинное слово режем на куски
						while (linew + len1 > w) {
							int k;
							String piece = "";
							// The piece grows one character at a time while its drawn width, added
							// to linew, stays under w; k ends as the number of characters taken.
							for (k = 0; linew + GraphUtils.getStringWidth(piece, font) < w; piece += s1[j].charAt(k++));
							g.drawString(piece, LEFT_MARGIN + linew, y);
							y += fm.getHeight();
							s1[j] = s1[j].substring(k);
							len1 = GraphUtils.getStringWidth(s1[j], font);
						}
						g.drawString(s1[j] + " ", LEFT_MARGIN + linew, y);
						linew	 += len1 + spacew;
					}
					// Each source line of the comments ends by advancing y one line.
					y		+= fm.getHeight();
				}
			}
			return PAGE_EXISTS;
		}
	
			// УДАЛЕНИЕ ФАЙЛОВ ПРОГРАММЫ ПОСЛЕ СЛИШКОМ МНОГИХ НЕУДАЧНЫХ ПОПЫТОК
		public void massacre() {
			showProgressPanel(true);
			mProgressLabel.setText("Sorry, but you can't use this software!");
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					try {
						// The sleep runs on the event-dispatch thread, so the window stays frozen
						// for those 3 seconds.
						Thread.sleep(3000);
					} catch (InterruptedException e) {}
					massacre(
						new File(
							SysFiles.getOligoFolder() + 
							File.separator + 
							"Oligo 7.app"
						)
					);
					massacre(
						new File(
							SysFiles.getOligoFolder() + 
							File.separator + 
							OligoLibraryLoader.getOligoLibraryName()
						)
					);
					System.exit(0);
				}
			});
		}
		/**
		 * Deletes depth-first: a directory's children go first, because File.delete removes only
		 * empty directories. Any exception is swallowed, so a failure ends the walk at that entry
		 * without notice.
		 */
		public void massacre(File target) {
			try {
				if (target.isDirectory()) {
					File s[] = target.listFiles();
				
					for (int i = 0; i < s.length; i++){
						massacre(s[i]);
					}
				}
				target.delete();
			} catch (Exception e) {}
		}
		
		/**
		 * Phone input field whose document rejects any insertion that would leave characters other
		 * than digits, spaces and a leading '+'.
		 */
		private class PhoneField extends VerifiableTextField {
			public PhoneField() {
				super(true);
				setColumns(10);
			}
			/**
			 * Overriding createDefaultModel makes JTextField build its document through
			 * PhoneDocument, so typing and setText both pass through its filter.
			 */
			protected Document createDefaultModel() {
				return new PhoneDocument();
			}
			/**
			 * Re-checks the current text against the same character rule used to filter
			 * insertions.
			 */
			public boolean verify() {
				return ((PhoneDocument) getDocument()).canBecomeValid(getText());
			}
			private class PhoneDocument extends PlainDocument {
				/**
				 * Builds the text as it would look after the insertion and accepts the insertion
				 * only if that whole text passes; otherwise nothing is inserted. Removals are not
				 * filtered.
				 */
				public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
					if (str == null) {
						return;
					}
					String currentText = getText(0, getLength());
					String beforeOffset = currentText.substring(0, offset);
					String afterOffset = currentText.substring(offset);
					String proposedResult = beforeOffset + str + afterOffset;
					if (canBecomeValid(proposedResult)) {
						super.insertString(offset, str, attr);
					}
				}
				/**
				 * A '+' is allowed only at index 0, and spaces and digits anywhere: "+1 555"
				 * passes, while "1+2" and "555-0100" fail. Every failure beeps.
				 */
				public boolean canBecomeValid(String proposedResult) {
					boolean possible = true;
					for (int i = 0; i < proposedResult.length(); i++) {
						char ch = proposedResult.charAt(i);
						if (!((i == 0 && ch == '+') || ch == ' ' || Character.isDigit(ch))) {
							possible = false;
							break;
						}
					}
					if (!possible) {
						Toolkit.getDefaultToolkit().beep();
					}
					return possible;
				}
			}
		}

		/**
		 * Access code field that accepts only digits and spaces and counts as complete at 12
		 * digits, which drives the Confirm button.
		 */
		private class AccessField extends VerifiableTextField {
			public AccessField() {
				super(true);
				setColumns(10);
			}
			protected Document createDefaultModel() {
				return new AccessDocument();
			}
			/**
			 * Reports false only when the document is an AccessDocument whose text, spaces
			 * removed, is not exactly 12 characters long.
			 */
			public boolean isValid() {
				Document doc = getDocument();
				boolean valid = true;
			
				if (doc != null && getDocument() instanceof AccessDocument) {
					AccessDocument accessDoc = (AccessDocument) doc;
					valid = accessDoc.isValid(getText());
				}
				return valid;
			}
			public boolean verify() {
				return ((AccessDocument) getDocument()).canBecomeValid(getText());
			}
			private class AccessDocument extends PlainDocument {
				/**
				 * Filters insertions like PhoneDocument, checking the whole would-be text.
				 */
				public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
					if (str == null) {
						return;
					}
					String currentText = getText(0, getLength());
					String beforeOffset = currentText.substring(0, offset);
					String afterOffset = currentText.substring(offset);
					String proposedResult = beforeOffset + str + afterOffset;
					if (canBecomeValid(proposedResult)) {
						super.insertString(offset, str, attr);
					}
				}
				public boolean isValid(String text) {
					// Spaces do not count, so "1234 5678 9012" is valid and "1234 5678" is not.
					return text.replaceAll(" ", "").length() == 12;
				}
				/**
				 * Any character other than a digit or space rejects the whole insertion and beeps.
				 */
				public boolean canBecomeValid(String proposedResult) {
					boolean possible = true;
					for (int i = 0; i < proposedResult.length(); i++) {
						char ch = proposedResult.charAt(i);
						if (!(ch == ' ' || Character.isDigit(ch))) {
							possible = false;
							break;
						}
					}
					if (!possible) {
						Toolkit.getDefaultToolkit().beep();
					}
					return possible;
				}
			}
		}
}
