/*
 * Holds the app's shared settings as static fields: absolute server addresses, HTTP content type
 * values, keys for stored values, relative web service paths, default theme colours and a download
 * folder name. Nothing here computes anything; callers read the fields directly, so changing a
 * value changes every request or lookup that uses it. Most fields are final, but schoolType and
 * clientService can be reassigned, and data is one list shared by the whole process. Keys should
 * stay stable, since a value saved under an old key is not found under a new one.
 */
package com.solviren.sundargarhdmfschool.utils;

import com.solviren.sundargarhdmfschool.helper.StudentAttendanceData;

import java.util.ArrayList;

public class Constants {

    public static final  String domain  ="";

    /**
     * BASE_URL and ImagesUrl hold the same address with no trailing slash, so a relative path
     * joined to either needs its own separator.
     */
    public static final String BASE_URL = "https://portal.example";
    /**
     * ApiUrl ends with a slash and the paths below start without one, so plain concatenation gives
     * exactly one separator; for example ApiUrl + loginUrl ends in /api/auth/login.
     */
    public static final String ApiUrl = "https://portal.example/api/";
    public static final String cdnURL = "https://cdn.portal.example";
    public static final String ImagesUrl = "https://portal.example";

    /**
     * contentType is the JSON media type and contentTypes just below is the form-encoded one; the
     * names differ only by the final s, so check which one a request actually uses.
     */
    public static final String contentType = "application/json";

    public static final String contentTypes = "application/x-www-form-urlencoded";

    /**
     * The text of each of these keys equals its field name; apiUrl differs from ApiUrl only in
     * case, yet apiUrl is a lookup key while ApiUrl is an address.
     */
    public static final String appDomain = "appDomain";
    public static final String apiUrl = "apiUrl";
    /**
     * These flags are boxed Boolean rather than primitives; using them in a condition unboxes
     * them, which works because both hold non-null values.
     */
    public static final Boolean askUrlFromUser = true;

    public static final Boolean isDemoModeOn = false;

    public static final String authKey = "YOUR_AUTH_KEY";
    public static final String appKey = "YOUR_APP_KEY";
    public static final String imagesUrl = "imagesUrl";
    public static final String isLocaleSet = "isLocaleSet";
    public static final String currentLocale = "currentLocale";
    public static final String langCode = "langCode";

    /**
     * Field names and stored strings do not always match: loginType is stored under "role",
     * currency under "currencySymbol" and className under "class". Search by the string value when
     * tracing a stored entry.
     */
    public static final String loginType  ="role";
    public static final String currency = "currencySymbol";
    public static final String appLogo = "appLogo";
    public static final String showPaymentBtn = "showPaymentBtn";
    public static final String className = "class";
    public static final String classId = "classId";
    public static final String sectionId = "sectionId";
    public static final String classSection = "classSection";
    /**
     * Unlike the fields around them, schoolType and clientService are not final, so any code can
     * reassign them, and every later reader sees the new value for the rest of the process.
     */
    public static String schoolType  = "schooltype" ;
    public static String clientService = "default" ;



    /**
     * This is a full address on its own host, not a relative path, so it is used as is rather than
     * joined to a base.
     */
    public static final String getNews = "https://academy.example/server/webservices/getNews";
    public static final String getQuick = "getQuickRecap";

    public static final String chatuserImage ="chatuserImage";

    //Modules
    public static final String modulesArray = "modulesArray";
    /**
     * The relative paths carry no host and no leading slash, so each one only works once it is
     * joined to a base address.
     */
    public static final String getModuleUrl = "webservice/getModuleStatus";
    public static final String searchuserUrl = "webservice/searchuser";

    //prefs
    public static final String permissionStatus = "permissionStatus";
    /**
     * Spellings such as isLoggegIn are the exact stored key names; changing the spelling would
     * stop finding values saved under the old one.
     */
    public static final String isLoggegInAdmin = "isLoggegInAdmin";
    public static final String isLoggegIn = "isLoggegIn";
    public static final String userId = "userId";
    public static final String studentId = "studentId";
    public static final String userName = "userName";
    public static final String userImage = "userImage";
    public static final String dbcall = "dbcall";

    //Html
    public static final String privacyPolicyUrl = "privacy-policy.html";

    /**
     * The path text does not always follow the field name, as with uploadHomeworkUrl, so match
     * requests by the string and not by the name.
     */
    public static final String loginUrl = "auth/login";
    public static final String forgotPasswordUrl = "webservice/forgot_password";
    public static final String logoutUrl = "webservice/logout";
    public static final String getDownloadsLinksUrl = "webservice/getDownloadsLinks";
    public static final String getSchoolDetailsUrl = "webservice/getSchoolDetails";
    public static final String getNotificationsUrl = "webservice/getNotifications";
    public static final String getTimelineUrl = "webservice/getTimeline";
    public static final String getStudentProfileUrl = "webservice/getStudentProfile";
    public static final String getDocumentUrl = "webservice/getDocument";
    public static final String getHomeworkUrl = "webservice/getHomework";
    public static final String uploadHomeworkUrl = "webservice/addaa";
    public static final String getFeesUrl = "webservice/fees";
    /**
     * Ends with a slash, so a further path segment can be appended directly after it.
     */
    public static final String paymentGatewayUrl = "payment/index/";


    public static final String getExamResultUrl = "webservice/getExamResult";
    public static final String getExamResultDetailsUrl = "webservice/getExamResultDetails";
    public static final String getExamScheduleDetailsUrl = "webservice/getExamSchedule";
    public static final String getSubjectListUrl = "webservice/getSubjectList";
    public static final String getSubjectTimetableUrl = "webservice/getSubjectTimetable";
    public static final String getTransportVehicleDetailsUrl = "webservice/getTransportVehicleDetails";
    public static final String getLibraryBookListUrl = "webservice/getLibraryBooks";
    public static final String getLibraryBookIssuedListUrl = "webservice/getLibraryBookIssued";
    public static final String getHostelListUrl = "webservice/getHostelList";
    public static final String getHostelDetailUrl = "webservice/getHostelDetails";
    public static final String getExamScheduleListUrl = "webservice/examSchedule";
    public static final String getExamListUrl = "webservice/getExamList";
    public static final String getSubjectsLessonsUrl = "webservice/getSubjectsLessons";
    public static final String getSharedContentUrl = "webservice/schoollevel_sharinglessonapiall";
    public static final String getAttendanceUrl = "webservice/getAttendenceRecords";
    public static final String getDashboardUrl = "webservice/dashboard";
    public static final String getClassScheduleUrl = "webservice/class_schedule";
    public static final String getExamResultListUrl = "webservice/getExamResultList";
    public static final String getTransportRouteListUrl = "webservice/getTransportRoute";
    public static final String getTeacherListUrl = "webservice/getTeachersList";
    public static final String getTeacherSubjectUrl = "webservice/getTeacherSubject";
    public static final String createTaskUrl = "webservice/addTask";
    public static final String getTaskUrl = "webservice/getTask";
    public static final String deleteTaskUrl = "webservice/deleteTask";
    public static final String markTaskUrl = "webservice/updateTask";
    public static final String deleteLeaveUrl = "webservice/deleteLeave";
    public static final String updateLeaveUrl = "webservice/updateLeave";
    public static final String addleaveUrl = "webservice/addleave";
    public static final String getApplyLeaveUrl = "webservice/getApplyLeave";
    public static final String getsyllabusUrl = "webservice/getsyllabus";
    public static final String getOnlineExamUrl = "webservice/getOnlineExam";
    public static final String getOnlineExamResultUrl = "webservice/getOnlineExamResult";
    public static final String saveOnlineExamUrl= "webservice/saveOnlineExam";
    public static final String getOnlineExamQuestionUrl="webservice/getOnlineExamQuestion";
    public static final String getOnlineQuizQuestion ="getOnlineQuizQuestion";
    public static final String getOnlineQuizCount="webservice/getOnlineQuizCount";
    public static final String getOnlineQuizTestResult="webservice/getOnlineQuizTestResult";
    public static final String saveDoubt="webservice/senddoute";
    public static final String getDoubt="getreport";

    public static final String getsyllabussubjectsUrl = "webservice/getsyllabussubjects";
    public static final String getStudentAttendanceList = "webservice/getStudentAttendanceList";
    public static final String saveStudentAttendance = "webservice/saveStudentAttendance";
    public static final String saveReasonForAbsence = "webservice/saveReasonForAbsence";
    public static final String getlessonplanUrl = "webservice/getlessonplan";
    public static final String liveclassesUrl = "webservice/liveclasses";
    public static final String livehistoryUrl = "webservice/livehistory";

    public static final String gmeetclassesUrl = "webservice/gmeetclasses";
    public static final String gmeethistoryUrl = "webservice/gmeethistory";
    public static final String getliveweeklyplannergroupby = "webservice/getliveweeklyplannergroupby";
    public static final String getlivebrodcastyoutubegroupby="webservice/getlivebrodcastyoutubegroupby";
    public static final String weekplandetail="webservice/weekplandetail";
    public static final String addStaffRatingUrl="webservice/addStaffRating";
    public static final String getClassForClassTeacher ="webservice/getClassForClassTeacher";
    public static final String getBySectionClass = "webservice/getBySectionClass";
    public static final String parent_getStudentList = "webservice/Parent_GetStudentsList";
    /**
     * Ends with the query key class_id=, so the class id is appended straight after it as that
     * parameter's value.
     */
    public static final String referenceMultimediaLink = "https://academy.example/server/webservices/topic_listByChaptermob?class_id=";
    /**
     * These full base addresses end in a slash, ready for a path segment to be joined on.
     */
    public static final String serverURL = "https://portal.example/server/webservices/";
    public static final String serverURLNEW = "https://courseware.example/server/webservices/";

    /**
     * The final modifier fixes only the reference: the list itself is mutable and shared, so
     * entries added from one screen stay visible to every other until something clears them.
     */
    public static final ArrayList<StudentAttendanceData> data = new ArrayList<>();


    /**
     * These are keys for stored theme colours; the defaults below are used when nothing is stored
     * under them.
     */
    public static final String primaryColour = "primaryColour";
    public static final String secondaryColour = "secondaryColour";
    /**
     * The defaults are in #RRGGBB form, which Color.parseColor accepts.
     */
    public static final String defaultPrimaryColour = "#E27676";
    public static final String defaultPrimaryDarkColour = "#9054C1";
    public static final String defaultSecondaryColour = "#D4FFFF";

    /**
     * This is a folder name only, not a full path; the parent location comes from whatever code
     * uses it.
     */
    public static final String downloadDirectory = "AppDownloads";

}
