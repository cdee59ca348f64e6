create table topic (
    cid varchar(64) primary key,
    name varchar(255),
    pic varchar(255),
    icon varchar(255),
    seq int not null,
    phome_show int not null,
    status int
);

create table upload_video (
    wid varchar(64) primary key,
    uid varchar(64),
    app varchar(64),
    title varchar(255),
    url varchar(255),
    status int,
    create_time bigint
);
